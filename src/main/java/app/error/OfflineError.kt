package app.error

import Cc.AuthUser

/**
 * A call that was not made because the app is offline. Screens show nothing for it.
 */
class OfflineError(message: String? = null, cause: Throwable? = null) : AuthUser(message, cause)
