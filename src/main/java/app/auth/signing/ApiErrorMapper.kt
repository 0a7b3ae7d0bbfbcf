/*
 * Turns a failed Retrofit response into an ApiError. It parses the error body as CommonErrorDto
 * with Moshi, then picks an error subclass by HTTP status. mapError passes only the response to
 * parseErrorBody, which calls buildApiError once the body has parsed. A null response, a missing
 * error body or any parse failure returns null.
 */
package app.auth.signing

import retrofit2.Response
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import no.rensavo.sdk.android.apiclient.data.model.dto.CommonErrorDto
import sdk.api.ErrorMapper
import app.error.ApiError
import app.error.ConflictError
import app.error.ForbiddenError
import app.error.NotFoundError
import app.error.UnauthorizedError

internal class ApiErrorMapper(
    private val moshi: Moshi
) : ErrorMapper {
    /**
     * The throwable is ignored, so an exception thrown without a response always maps to null.
     */
    override fun mapError(response: Response<out Any>?, throwable: Throwable?) = parseErrorBody(response)

    private fun parseErrorBody(response: Response<out Any>?): ApiError? =
        response?.errorBody()?.let { errorData ->
            runCatching {
                // A new adapter is fetched on each call. Malformed or mismatched JSON throws
                // inside runCatching and becomes null, as does a null fromJson result.
                moshi.adapter(CommonErrorDto::class.java)
                    .fromJson(JsonReader.of(errorData.source()))?.let { error ->
                        buildApiError(response, error)
                    }
            }.getOrNull()
        }

    companion object {

        private fun buildApiError(
            response: Response<out Any>,
            commonError: CommonErrorDto
        ): ApiError = response.let {
            // The status comes from the raw OkHttp response.
            val statusCode = it.raw().code

            // Only these four codes get subclasses. For example, 404 gives NotFoundError(404,
            // errorDescription), while 400 or 500 fall to the base ApiError.
            when (statusCode) {
                401 -> UnauthorizedError(
                    code = statusCode,
                    description = commonError.errorDescription
                )
                403 -> ForbiddenError(
                    code = statusCode,
                    description = commonError.errorDescription
                )
                404 -> NotFoundError(
                    code = statusCode,
                    description = commonError.errorDescription
                )
                409 -> ConflictError(
                    code = statusCode,
                    description = commonError.errorDescription
                )
                else -> ApiError(
                    code = statusCode,
                    description = commonError.errorDescription
                )
            }
        }
    }

}
