package app.release

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.RangeFormatter
import app.result.Result
import app.runtime2.ImagePresets
import kotlinx.coroutines.CoroutineDispatcher
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.SingleReleaseResultDto

/**
 * Releases from the API: calls go through callHandler, covers are asked for at the image preset
 * widths.
 */
class ReleaseRemoteDataSource(
    val api: ApiClient,
    val callHandler: CommonApiCallHandler,
    val imagePresets: ImagePresets,
    val rangeFormatter: RangeFormatter,
    val dispatcher: CoroutineDispatcher,
) {
    /** The same client, under the name the mutation calls use. */
    val beatApi: ApiClient get() = api

    /** A release with its covers at the detail widths; tracks are embedded only when asked. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchRelease(releaseId: String, withTracks: Boolean = false): Result<ReleaseDto> =
        callHandler.performApiCall(
            transformer = FetchReleaseContinuation(2, null) as suspend (SingleReleaseResultDto) -> ReleaseDto
        ) {
            api.getRelease(
                releaseId,
                imagePresets.formatSizes(ImagePresets.FeatureProperties.MediaDetail),
                if (withTracks) "tracks" else ""
            )
        }

    /** Those of [releaseIds] (comma-separated) that the group holds, in the server's order. */
    suspend fun fetchReleaseIds(groupAlias: String, releaseIds: String): Result<List<String>> =
        callHandler.performApiCall(transformer = { dto -> dto.releasesIds.map { it.id } }) {
            api.listReleaseIdsInGroup(groupAlias, releaseIds)
        }
}
