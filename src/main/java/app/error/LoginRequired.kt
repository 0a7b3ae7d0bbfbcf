package app.error

import Cc.AuthUser

/**
 * An action that needs a signed-in user was asked for without one; the screen offers the login.
 */
class LoginRequired(message: String? = null, cause: Throwable? = null) : AuthUser(message, cause)
