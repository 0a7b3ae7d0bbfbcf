package app.common

/**
 * What lies behind an error, as AuthUser keeps it.
 */
typealias ErrorCause = Throwable
