/*
 * Pages an artist's releases: items mirrors the repository's stream of artist releases, and each
 * loadPage call fetches one page of 50 for artistId, with page 0 requested during construction.
 */
package pagination.dataprovider

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.artist.ReleaseApi
import app.hilt.fragment.ErrorHandler
import app.media.model.Rating
import app.media.model.PageMetadata
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ArtistReleasesDataProvider constructor(
    private val artistId: String,
    private val artistInteractor: ReleaseApi,
    scope: CoroutineScope,
    errorHandler: ErrorHandler

) : PaginatedDataProvider<Rating>(scope, errorHandler) {

    /**
     * Converted with asLiveData, so the stream is collected on the IO dispatcher while the
     * LiveData has active observers.
     */
    override val items: LiveData<List<Rating>> =
        artistInteractor.repository.observeArtistReleases().asLiveData(Dispatchers.IO)

    init {
        fetchFirstPage()
    }

    override suspend fun loadPage(page: Int): Result<PageMetadata> {
        return artistInteractor.repository.fetchArtistReleases(
            artistId,
            page,
            50
        )
    }
}
