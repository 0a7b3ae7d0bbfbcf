package app.error

import Cc.AuthUser

/**
 * The release's media could not be reached: retryable when trying again online may help, else the
 * release can't be had as things stand.
 */
class AccessError(val retryable: Boolean, message: String? = null) : AuthUser(message, null)
