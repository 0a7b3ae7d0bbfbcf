package app.di

/** Told about an error of the app. */
interface AppErrorListener
