package app.error

import Cc.AuthUser

/**
 * The release can't be played as things stand (its media is not available to this user now).
 */
class ReleaseNotPlayable(message: String? = null, cause: Throwable? = null) : AuthUser(message, cause)
