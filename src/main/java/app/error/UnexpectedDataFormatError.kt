/*
 * Always gives AuthUser the same fixed message, so instances differ only by the wrapped cause.
 * Equality compares that cause after the superclass check.
 */
package app.error

import Cc.AuthUser

class UnexpectedDataFormatError(cause: Throwable?) : AuthUser("Incompatible data format", cause) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnexpectedDataFormatError) return false
        if (!super.equals(other)) return false

        if (errorCause != other.errorCause) return false

        return true
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "UnexpectedDataFormatError(message=$errorMessage, cause=$errorCause)"
    }
}
