package app.auth.signing

import Cc.AuthUser
import app.api.MappingException
import retrofit2.Response
import app.result.Result
import com.squareup.moshi.JsonDataException
import sdk.api.ApiResultMapper
import sdk.api.ErrorMapper
import sdk.logging.logError
import app.error.ApiError
import app.error.NetworkError2
import app.error.UnexpectedDataFormatError
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Adapts Retrofit calls into Result, so that every failure, thrown ones included, ends up as
 * Result.Error rather than escaping; only coroutine cancellation is rethrown.
 */
internal class ApiResultHandler(
    private val errorMapper: ErrorMapper?
) : ApiResultMapper {

    /**
     * Fallback used when the caller gives no mapError; it yields null when errorMapper is null,
     * which lets the defaults below apply.
     */
    private val errorHandler = { retrofitResponse: Response<out Any>?, throwable: Throwable? ->
        errorMapper?.mapError(retrofitResponse, throwable)
    }

    override suspend fun <T : Any, R> mapResult(
        mapError: ((Response<T>?, Throwable?) -> AuthUser?)?,
        mapper: (T) -> R,
        responseMapper: suspend () -> Response<T>
    ): Result<R> = awaitAndMap(
        mapError = mapError,
        mapper = { data, _ -> mapper(data) },
        responseMapper = responseMapper
    )

    private suspend fun <T : Any, R> awaitAndMap(
        mapError: ((Response<T>?, Throwable?) -> AuthUser?)?,
        mapper: (dto: T, response: Response<T>) -> R,
        responseMapper: suspend () -> Response<T>
    ): Result<R> = try {
        val response = responseMapper()

        // Success needs both a 2xx status and a non-null body. A 2xx with no body, such as 204,
        // also takes the error branch.
        val body = if (response.raw().isSuccessful) response.body() else null
        if (body != null) {
            // A mapper failure is rethrown as MappingException, so the catch below reports it as
            // UnexpectedDataFormatError and not as an HTTP error.
            runCatching {
                mapper(body, response)
            }.fold(
                onSuccess = { responseBody ->
                    Result.Success(responseBody)
                },
                onFailure = { ex ->
                    throw MappingException("Unable to map DTO into using provided mapper", ex)
                }
            )
        } else {
            // The caller's mapError wins over errorMapper. If both return null, a bare ApiError
            // carries only the status, e.g. 500 gives ApiError(500, null).
            val error =
                (mapError ?: errorHandler)(response, null) ?: ApiError(
                    code = response.raw().code,
                    description = null
                )

            logError { "API error: $error" }

            Result.Error(error)
        }
    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        // Mappers are called with a null response here. MappingException and JsonDataException
        // become UnexpectedDataFormatError, IOException becomes NetworkError2, anything else becomes AuthUser.
        val error: AuthUser = (mapError ?: errorHandler)(null, t) ?: when(t) {
            is MappingException,
            is JsonDataException -> UnexpectedDataFormatError(t)
            is IOException -> NetworkError2(t.message, t)
            else -> AuthUser(message = t.message, cause = t)
        }

        logError { "Error handling API response: $error" }

        Result.Error(error)
    }
}
