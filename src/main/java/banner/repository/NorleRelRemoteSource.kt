/*
 * Fetches one banner group by id, using the release data source's API, call handler and image
 * presets; the response's group field becomes the returned Result.
 */
package banner.repository

import app.release.ReleaseRemoteDataSource
import app.result.Result
import app.runtime2.ImagePresets
import no.rensavo.data.common.model.dto.NorleRelDto

/** Fetches a banner group with its banners from the API (`banners/groups/{id}`). */
class NorleRelRemoteSource(private val releaseSource: ReleaseRemoteDataSource) {
    suspend fun fetchNorleRel(id: String): Result<NorleRelDto> = with(releaseSource) {
        callHandler.performApiCall(transformer = { it.group }) {
            // Image sizes are requested in the Card preset's format.
            api.getNorleRel(id, imagePresets.formatSizes(ImagePresets.FeatureProperties.Card))
        }
    }
}
