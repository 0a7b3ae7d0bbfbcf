/*
 * Passes an optional message and cause to AuthUser. Equality needs the superclass check to pass
 * and then compares the inherited errorMessage and errorCause, while hashing is left to the
 * superclass.
 */
package app.error

import Cc.AuthUser

class NetworkError2(
    message: String?,
    cause: Throwable?
) : AuthUser(message, cause) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkError2) return false
        if (!super.equals(other)) return false

        if (errorMessage != other.errorMessage) return false
        if (errorCause != other.errorCause) return false

        return true
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "NetworkError(message=$errorMessage, cause=$errorCause)"
    }
}
