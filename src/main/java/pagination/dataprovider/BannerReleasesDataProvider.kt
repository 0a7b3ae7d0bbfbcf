/*
 * Pages the releases tied to one norleRelId under a fixed screen title: title is the initialTitle
 * given at construction, items mirrors the interactor's release stream, and loadPage fetches 50
 * per page.
 */
package pagination.dataprovider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.media.model.PageMetadata
import app.media.model.ReleaseBundle
import app.release2.PaginatedReleasesInteractor
import app.releases.HandleErrorRef
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class BannerReleasesDataProvider constructor(
    initialTitle: String,
    private val norleRelId: String,
    private val paginatedReleasesInteractor: PaginatedReleasesInteractor,
    scope: CoroutineScope,
    errorHandler: HandleErrorRef

) : PaginatedDataProvider<ReleaseBundle>(scope, errorHandler) {

    /**
     * Overrides the base's empty title with a LiveData that already holds initialTitle, so
     * observers get it at once; nothing in this class changes it afterwards.
     */
    override val title: LiveData<String> = MutableLiveData(initialTitle)
    override val items: LiveData<List<ReleaseBundle>> =
        paginatedReleasesInteractor.observeReleases().asLiveData(Dispatchers.IO)

    init {
        fetchFirstPage()
    }

    override suspend fun loadPage(page: Int): Result<PageMetadata> {
        return paginatedReleasesInteractor.fetchReleasesByNorleRelPaginated(
            norleRelId,
            page,
            50
        )
    }
}
