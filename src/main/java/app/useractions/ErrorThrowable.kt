package app.useractions

import Cc.AuthUser

/**
 * The failure behind the error for logging, or an exception carrying its text and code.
 */
internal fun AuthUser.toThrowable(): Throwable = cause ?: IllegalStateException("$message (code $errorCode)")
