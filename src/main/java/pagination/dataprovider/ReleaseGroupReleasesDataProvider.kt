/*
 * Pages the releases of one release group under a fixed title: title starts as initialTitle, items
 * mirrors the interactor's release stream, and loadPage fetches 50 per page for releaseGroupId.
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

class ReleaseGroupReleasesDataProvider constructor(
    initialTitle: String,
    private val releaseGroupId: String,
    private val paginatedReleasesInteractor: PaginatedReleasesInteractor,
    scope: CoroutineScope,
    errorHandler: HandleErrorRef

) : PaginatedDataProvider<ReleaseBundle>(scope, errorHandler) {

    override val title: LiveData<String> = MutableLiveData(initialTitle)
    /**
     * Other release providers here also read observeReleases; what sets them apart is the fetch
     * call made in loadPage.
     */
    override val items: LiveData<List<ReleaseBundle>> =
        paginatedReleasesInteractor.observeReleases().asLiveData(Dispatchers.IO)

    init {
        fetchFirstPage()
    }

    override suspend fun loadPage(page: Int): Result<PageMetadata> {
        return paginatedReleasesInteractor.fetchReleaseGroupReleasesPaginated(
            releaseGroupId,
            page,
            50
        )
    }
}
