package events

import eventlog.EventEntry

/** Gives the metadata of an item that progress and report events carry, or null without it. */
interface EventSource<T> {
    fun map(item: T): EventEntry?
}
