package app.errors

import Cc.AuthUser

/** A failure that may pass when tried again, if [canRetry]. */
class RetryableError(val canRetry: Boolean, message: String? = null, cause: Throwable? = null) : AuthUser(message, cause)
