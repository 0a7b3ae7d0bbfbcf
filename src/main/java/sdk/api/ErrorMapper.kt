package sdk.api

import Cc.AuthUser
import retrofit2.Response

/**
 * Turns a failed call (an error response, or what was thrown) into the app's error; null leaves
 * it to the caller's default.
 */
interface ErrorMapper {
    fun mapError(response: Response<out Any>?, throwable: Throwable?): AuthUser?
}
