/*
 * Wraps an AuthUser error in an exception that reuses the error's message.
 */
package app.release

import Cc.AuthUser

class ReleaseException(val error: AuthUser) : Exception(error.message)
