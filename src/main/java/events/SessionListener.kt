package events

/** Told about sessions. */
interface SessionListener
