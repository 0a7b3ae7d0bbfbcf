package app.livedata

/**
 * Holds a source's last value, so an emitted null differs from no emission yet.
 */
internal class Box<T>(var value: T)
