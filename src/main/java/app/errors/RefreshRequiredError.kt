package app.errors

import Cc.AuthUser

/** The shown data is out of date and must be loaded again before the action can run. */
class RefreshRequiredError(message: String? = null, cause: Throwable? = null) : AuthUser(message, cause)
