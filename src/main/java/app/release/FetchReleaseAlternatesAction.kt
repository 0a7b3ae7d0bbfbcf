/*
 * Each invoke issues one remote request for a release's alternates and returns the raw Retrofit
 * Response, leaving status handling to the caller.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleasesAlternateCollectionResultDto
import retrofit2.Response

class FetchReleaseAlternatesAction(
    private val dataSource: ReleaseRemoteDataSource,
    private val releaseId: String,
) {
    suspend operator fun invoke(): Response<ReleasesAlternateCollectionResultDto> = dataSource.api.getReleaseAlternatesById(releaseId)
}
