/*
 * Pages the release results for a search query: items mirrors the interactor's release stream, and
 * loadPage sends query with a page index and a size of 50.
 */
package pagination.dataprovider

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.media.model.PageMetadata
import app.media.model.ReleaseBundle
import app.release2.PaginatedReleasesInteractor
import app.releases.HandleErrorRef
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SearchReleasesDataProvider constructor(
    private val query: String,
    private val paginatedReleasesInteractor: PaginatedReleasesInteractor,
    scope: CoroutineScope,
    errorHandler: HandleErrorRef

) : PaginatedDataProvider<ReleaseBundle>(scope, errorHandler) {

    override val items: LiveData<List<ReleaseBundle>> =
        paginatedReleasesInteractor.observeReleases().asLiveData(Dispatchers.IO)

    /**
     * The search starts at construction with page 0; later pages come through the base class's
     * fetchPage.
     */
    init {
        fetchFirstPage()
    }

    override suspend fun loadPage(page: Int): Result<PageMetadata> {
        return paginatedReleasesInteractor.fetchSearchReleasesPaginated(query, page, 50)
    }
}
