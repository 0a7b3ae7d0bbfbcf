package app.result

import Cc.AuthUser

sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val error: AuthUser) : Result<Nothing>() {
        /**
         * Wraps message and cause in an AuthUser; either or both may be null.
         */
        constructor(
            message: String? = null,
            cause: Throwable? = null
        ) : this(AuthUser(
            message = message,
            cause = cause
        ))

        /**
         * An error of the given kind (2 for API errors), as AuthUser's own constructor takes it.
         */
        constructor(code: Int, message: String?, cause: Throwable?) : this(AuthUser(code, cause, message))
    }
}
