/*
 * Hands a release-collection fetch to an injected suspending function, calling it with the user id
 * on each invoke.
 */
package app.release

import retrofit2.Response
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto

class AllReleasesFetchContinuation(
    private val fetcher: suspend (String) -> Response<ReleasesCollectionResultDto>,
) {
    suspend operator fun invoke(userId: String) = fetcher(userId)
}
