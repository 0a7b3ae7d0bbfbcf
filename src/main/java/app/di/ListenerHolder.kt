package app.di

import java.util.concurrent.CopyOnWriteArraySet

/** Holds the listeners told about the app's errors. */
class ListenerHolder(val listeners: CopyOnWriteArraySet<AppErrorListener>)
