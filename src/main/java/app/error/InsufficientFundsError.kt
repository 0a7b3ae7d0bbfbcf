/*
 * Adds no state of its own. Code, cause and message all go to AuthUser. Equality requires the
 * exact same class and then defers to the superclass.
 */
package app.error

import app.common.ErrorCause
import Cc.AuthUser

class InsufficientFundsError(
    code: Int,
    cause: ErrorCause?,
    message: String
) : AuthUser(code, cause, message) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        return true
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * The text carries no field values, so instances with different codes print the same.
     */
    override fun toString(): String {
        return "InsufficientFundsError()"
    }
}
