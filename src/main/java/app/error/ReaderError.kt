package app.error

import Cc.AuthUser

/**
 * The reader could not open or read its publication.
 */
class ReaderError(message: String? = null, cause: Throwable? = null) : AuthUser(message, cause)
