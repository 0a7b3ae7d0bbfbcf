package app.mapping

import Cc.AuthUser
import app.error.ApiError
import app.error.UnauthorizedError

/** API errors of a login as auth errors: a refused grant (400 or 401) is unauthorized. */
object ApiErrorToAuthErrorMapper {
    fun transform(error: AuthUser): AuthUser =
        if (error is ApiError && (error.code == 400 || error.code == 401)) {
            UnauthorizedError(error.code, error.description)
        } else {
            error
        }
}
