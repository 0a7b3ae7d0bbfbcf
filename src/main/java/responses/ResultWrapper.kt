package responses

import app.media.model.ReleaseGroupResult
import app.result.Result
import retrofit2.Response

object ResultWrapper {

    /**
     * Reads the X-Base-Change header of a successful response; throws when the call failed or the
     * header is missing or not a number.
     */
    fun parseBaseChangeId(response: Response<*>): ReleaseGroupResult {
        check(response.isSuccessful) { "HTTP ${response.code()}" }
        val header = response.headers()["X-Base-Change"]
        return ReleaseGroupResult(checkNotNull(header?.toLongOrNull()) { "Invalid X-Base-Change: $header" })
    }

    /** The change id a successful change request reports, as a result. */
    fun success(response: Response<*>): Result<ReleaseGroupResult> = Result.Success(parseBaseChangeId(response))
}
