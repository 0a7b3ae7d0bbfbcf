package app.interactor

/**
 * What BtApiClient delegates one part of its work to (streams, progresses, reports, the stored
 * credentials).
 */
class Interactor<T>(val refreshTarget: T)
