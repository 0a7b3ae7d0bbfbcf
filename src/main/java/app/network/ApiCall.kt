package app.network

import app.api.CommonApiCallHandler
import app.result.Result
import app.media.model.ReleaseGroupResult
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

    /**
     * As [execute], for a change of the user's library: [transformer] also gets the library
     * version the answer's X-Base-Change header carries; an answer without one is a data error.
     */
    suspend fun <T : Any, R> executeVersioned(
        handler: CommonApiCallHandler,
        transformer: suspend (T, ReleaseGroupResult) -> R,
        call: suspend () -> Response<T>
    ): Result<R> = handler.performApiCall(null, { body: T, response: Response<T> ->
        transformer(body, ReleaseGroupResult(response.headers()["X-Base-Change"]!!.toLong()))
    }, call)
}
