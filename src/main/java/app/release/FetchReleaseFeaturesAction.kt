/*
 * Requests the named features of one release from the remote API and returns the raw Retrofit
 * Response to the caller.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleaseFeaturesCollectionResultDto
import retrofit2.Response

class FetchReleaseFeaturesAction(
    private val dataSource: ReleaseRemoteDataSource,
    private val releaseId: String,
    private val featureNames: List<String>,
) {
    /**
     * The names are sent as one comma-joined parameter, so a list of a and b becomes "a,b".
     */
    suspend operator fun invoke(): Response<ReleaseFeaturesCollectionResultDto> = dataSource.api.listFeatures(
        entityId = releaseId,
        featureName = featureNames.joinToString(","),
        entityTypes = "release",
    )
}
