package responses

import app.media.model.ReleaseGroupResult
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
}
