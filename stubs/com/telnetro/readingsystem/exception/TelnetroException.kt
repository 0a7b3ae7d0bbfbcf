/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): the engine's
 * exception types that the app names, as plain exceptions.
 */
package com.telnetro.readingsystem.exception

open class TelnetroException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

class ConfigAlreadyInitializedException : TelnetroException("Configuration has already been initialized")

class InvalidReaderPublicationException(message: String? = null) : TelnetroException(message)

class DecryptionFailException(message: String? = null, cause: Throwable? = null) : TelnetroException(message, cause)

class ViewAnnotationLayerDestroyedException : TelnetroException("The annotation layer has been destroyed")

/** Wraps any failure as an engine exception; an engine exception is returned as it is. */
fun Throwable.toTelnetroException(): TelnetroException =
    this as? TelnetroException ?: TelnetroException(message, this)
