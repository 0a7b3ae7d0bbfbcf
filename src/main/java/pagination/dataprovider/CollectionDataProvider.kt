/*
 * Pages the actors of one collection: items mirrors the repository's collection stream and
 * loadPage asks for 50 entries of collectionId per page.
 */
package pagination.dataprovider

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.collection.CollectionInteractor
import app.media.model.Actor
import app.media.model.PageMetadata
import app.releases.HandleErrorRef
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CollectionDataProvider constructor(
    private val collectionId: String,
    private val collectionInteractor: CollectionInteractor,
    scope: CoroutineScope,
    errorHandler: HandleErrorRef
) : PaginatedDataProvider<Actor>(scope, errorHandler) {

    override val items: LiveData<List<Actor>> =
        collectionInteractor.repository.observeCollectionReleases().asLiveData(Dispatchers.IO)

    init {
        // Requests page 0 right away; the base's loading stays true until that first response,
        // success or error, has been handled.
        fetchFirstPage()
    }

    override suspend fun loadPage(page: Int): Result<PageMetadata> {
        return collectionInteractor.repository.fetchCollectionReleases(
            collectionId,
            page,
            50
        )
    }
}
