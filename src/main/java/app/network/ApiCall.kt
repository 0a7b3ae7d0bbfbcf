package app.network

import app.api.CommonApiCallHandler
import app.result.Result
import retrofit2.Response

/**
 * Runs an API call through the given handler, which maps failures to errors, and converts the
 * body with transformer.
 */
object ApiCall {

    suspend fun <T : Any, R> execute(
        handler: CommonApiCallHandler,
        transformer: suspend (T) -> R,
        call: suspend () -> Response<T>
    ): Result<R> = handler.performApiCall(null, transformer, call)
}
