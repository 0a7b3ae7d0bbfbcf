/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): failures of a
 * resource provider.
 */
package com.telnetro.core.io.provider

import com.telnetro.readingsystem.exception.TelnetroException

sealed class ResourceException(message: String, cause: Throwable? = null) : TelnetroException(message, cause) {
    class AccessFailed(message: String, cause: Throwable? = null) : ResourceException(message, cause)
    class LookupFailed(path: String) : ResourceException("No resource at '$path'")
}
