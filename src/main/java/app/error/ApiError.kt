/*
 * Wraps a numeric API code and an optional description in AuthUser. It passes a fixed code to the
 * superclass, and uses a default text when the description is null. Equality combines the
 * superclass check with both fields.
 */
package app.error

import Cc.AuthUser
import java.util.Objects

open class ApiError(
    val code: Int,
    val description: String?,
) : AuthUser(2, null, description ?: "API error") {

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ApiError

        if (code != other.code) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Only code and description are hashed. Objects that equal() accepts always share both, so
     * equal objects get equal hashes.
     */
    final override fun hashCode(): Int {
        return Objects.hash(code, description)
    }

    override fun toString(): String {
        return "ApiError(code=$code, description=$description)"
    }
}
