/*
 * Wraps suspend Retrofit calls into a Result, turning a successful body into the output of a
 * caller-supplied transformer and anything else into an error value. Failures first go through the
 * caller's error mapper, or the default one, which parses a JSON error body with Moshi and picks
 * an error type by HTTP status. When no mapper yields an error, a fallback is chosen from the
 * response code or the exception type. Transformer failures are wrapped in MappingException by
 * transform, so they reach the catch branch and, unless a mapper claims them, become data-format
 * errors.
 */
package app.api

import Cc.AuthUser
import app.error.ApiError
import app.error.ForbiddenError
import app.error.InsufficientFundsError
import app.error.NetworkError2
import app.error.NotFoundError
import app.error.UnauthorizedError
import app.error.UnexpectedDataFormatError
import app.runtime2.ValueHolder
import app.result.Result
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonDataException
import no.rensavo.data.common.api.CommonErrorDto
import retrofit2.Response
import sdk.logging.logError
import sdk.logging.logErrorWithThrowable
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class CommonApiCallHandler internal constructor(private val converterHolder: ValueHolder?) : BalanceRemoteSource {

    suspend fun <T : Any, R> performApiCall(
        errorMapper: ((Response<T>?, Throwable?) -> AuthUser?)? = null,
        transformer: suspend (T, Response<T>) -> R,
        call: suspend () -> Response<T>
    ): Result<R> {
        return try {
            val response = call()
            val body: T? =
                if (response.isSuccessful) response.body() else null

            // Null covers both an unsuccessful status and a successful response with no body; a
            // 204 with empty body yields ApiError(204, null), since the default mapper finds no
            // error body.
            if (body == null) {
                val error = (errorMapper ?: defaultErrorMapper).invoke(response, null) ?: ApiError(response.code(), null)
                logError { "API error: $error" }
                Result.Error(error)
            } else {
                Result.Success(transform(transformer, body, response))
            }
        } catch (ex: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being swallowed by
            // the Throwable branch and reported as an API error.
            throw ex
        } catch (ex: Throwable) {
            // This catches failures from call() and the MappingException thrown by transform. The
            // mapper is tried first, then MappingException or JsonDataException is checked before IOException.
            val error: AuthUser = (errorMapper ?: defaultErrorMapper).invoke(null, ex) ?: if (ex is MappingException || ex is JsonDataException) {
                UnexpectedDataFormatError(ex)
            } else if (ex is IOException) {
                NetworkError2(ex.message, ex)
            } else {
                AuthUser(ex.message, ex)
            }

            logErrorWithThrowable(ex) { "Error handling API response: $error" }
            Result.Error(error)
        }
    }

    /**
     * Overload for transformers that ignore the Response; it adapts them to the two-argument form
     * and delegates.
     */
    suspend fun <T : Any, R> performApiCall(
        errorMapper: ((Response<T>?, Throwable?) -> AuthUser?)? = null,
        transformer: suspend (T) -> R,
        call: suspend () -> Response<T>
    ): Result<R> = performApiCall(errorMapper, { data: T, _: Response<T> -> transformer(data) }, call)

    /**
     * Returns null, letting callers fall back, when there is no response (the exception path), no
     * converter holder or no error body. Parse failures, including a holder value that is not
     * Moshi, are swallowed by runCatching and also give null.
     */
    private val defaultErrorMapper: (Response<*>?, Throwable?) -> AuthUser? = { response, _ ->
        val converter = converterHolder
        val errorBody = response?.errorBody()
        if (response != null && converter != null && errorBody != null) {
            runCatching {
                val adapter: JsonAdapter<CommonErrorDto> =
                    (converter.value as Moshi).adapter(CommonErrorDto::class.java)
                val errorDto: CommonErrorDto = adapter.fromJson(JsonReader.of(errorBody.source()))
                    ?: return@runCatching null

                // For example, 402 with a description gives InsufficientFundsError(402, null,
                // description), while 500 gives ApiError(500, description).
                when (val code = response.code()) {
                    401 -> UnauthorizedError(code, errorDto.errorDescription)
                    402 -> InsufficientFundsError(code, null, errorDto.errorDescription)
                    403 -> ForbiddenError(code, errorDto.errorDescription)
                    404 -> NotFoundError(code, errorDto.errorDescription)
                    else -> ApiError(code, errorDto.errorDescription)
                }
            }.getOrNull()
        } else {
            null
        }
    }

    /**
     * Any non-cancellation failure of the transformer is rethrown as MappingException naming the
     * data class and the transformer class.
     */
    @Throws(MappingException::class)
    suspend fun <T : Any, D : Response<T>, R> transform(transformer: suspend (T, D) -> R, data: T, response: D): R {
        return try {
            transformer(data, response)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            throw MappingException(
                "Unable to map ${data.javaClass.name} into object model using ${transformer.javaClass.name}",
                ex
            )
        }
    }
}
