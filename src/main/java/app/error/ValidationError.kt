package app.error

import Cc.AuthUser

/** Values the server refused, with its description of why. */
class ValidationError(message: String?, val description: String?) : AuthUser(message)
