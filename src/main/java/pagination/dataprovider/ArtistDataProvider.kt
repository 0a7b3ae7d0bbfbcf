/*
 * Feeds a group's series into the shared paging base: items mirrors the repository's series
 * stream, loadPage requests pages of 50 for groupId, and fetching starts at construction.
 */
package pagination.dataprovider

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.collection.CollectionInteractor
import app.media.model.PageMetadata
import app.media.model.Series
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import serieslist.SeriesListErrorHandler

class ArtistDataProvider constructor(
    private val groupId: String,
    private val interactor: CollectionInteractor,
    scope: CoroutineScope,
    errorHandler: SeriesListErrorHandler
) : PaginatedDataProvider<Series>(scope, errorHandler) {

    override val items: LiveData<List<Series>> =
        interactor.repository.observeSeries().asLiveData(Dispatchers.IO)

    /**
     * Runs here rather than in the base constructor so groupId and interactor are already set when
     * loadPage runs.
     */
    init {
        fetchFirstPage()
    }

    override suspend fun loadPage(page: Int): Result<PageMetadata> {
        return interactor.repository.fetchSeries(groupId, page, 50)
    }
}
