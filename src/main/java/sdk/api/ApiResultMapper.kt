package sdk.api

import Cc.AuthUser
import app.result.Result
import retrofit2.Response

/**
 * Runs a Retrofit call and gives its mapped body as Result.Success, or any failure as Result.Error.
 */
interface ApiResultMapper {
    suspend fun <T : Any, R> mapResult(
        mapError: ((Response<T>?, Throwable?) -> AuthUser?)?,
        mapper: (T) -> R,
        responseMapper: suspend () -> Response<T>
    ): Result<R>
}
