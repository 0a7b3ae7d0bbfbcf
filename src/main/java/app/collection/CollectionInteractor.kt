package app.collection

import app.media.model.Actor
import app.media.model.PageMetadata
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * The artists found for a search query, fetched page by page into one list.
 */
class CollectionInteractor(val repository: CollectionRepository)

interface CollectionRepository {
    /** The artists of the pages fetched so far, in page order. */
    fun observeCollectionReleases(): Flow<List<Actor>>

    /** Fetches page [page] of the artists matching [query], [limit] per page. */
    suspend fun fetchCollectionReleases(query: String, page: Int, limit: Int): Result<PageMetadata>
}
