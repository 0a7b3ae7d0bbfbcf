/*
 * Fetches one NorleRel record from the remote source, writes it to the local store only when the
 * fetch succeeds, and returns the outcome with its data dropped.
 */
package banner.repository

import app.result.Result
import app.result.toUnitResult
import controller.BannerFetcher
import no.rensavo.data.common.model.dto.NorleRelDto

class NorleRelRepository(
    val store: NorleRelLocalSource,
    private val remote: NorleRelRemoteSource,
) : BannerFetcher {
    override suspend fun fetchNorleRel(id: String): Result<Unit> {
        val result: Result<NorleRelDto> = remote.fetchNorleRel(id)
        // Only a successful response is stored locally
        if (result is Result.Success) {
            store.saveNorleRel(result.data)
        }
        return result.toUnitResult()
    }
}
