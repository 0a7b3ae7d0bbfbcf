package pagination.dataprovider

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.api.ReleaseApi
import app.media.model.PageMetadata
import app.media.model.Rating
import app.releases.HandleErrorRef
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Pages through one release's ratings, 50 per page; the list is read from the ratings stream, not
 * from the fetch results.
 */
class ReleaseRatingsDataProvider constructor(
    private val releaseId: String,
    private val releaseApi: ReleaseApi,
    scope: CoroutineScope,
    errorHandler: HandleErrorRef
) : PaginatedDataProvider<Rating>(scope, errorHandler) {

    override val items: LiveData<List<Rating>> =
        releaseApi.ratings.observeReleaseRatings().asLiveData(Dispatchers.IO)

    init {
        // Starts loading page 0 on construction.
        fetchFirstPage()
    }

    override suspend fun loadPage(page: Int): Result<PageMetadata> =
        releaseApi.ratings.fetchReleaseRatings(releaseId, page, 50)
}
