package releasegroup

import app.api.BalanceRemoteSource
import app.api.CommonApiCallHandler
import app.mapping.ReleaseGroupMappers
import app.result.Result
import app.util.DateFormats
import retrofit2.Response
import java.time.OffsetDateTime

/** The body of a new group holding these release ids. */
fun List<String>.toReleaseGroupPatchDto(name: String) = ReleaseGroupMappers.toPatchDto(this, name)

fun OffsetDateTime.format(): String = DateFormats.format(this)

/**
 * A change request through the app's call handler: [predicate] gets the body and the response and
 * gives the call's result.
 */
suspend fun <T : Any, R> BalanceRemoteSource.performApiCall(
    predicate: suspend (T, Response<T>) -> Result<R>,
    primaryCall: suspend () -> Response<T>,
): Result<R> = when (val result = (this as CommonApiCallHandler).performApiCall(transformer = predicate, call = primaryCall)) {
    is Result.Success -> result.data
    is Result.Error -> result
}
