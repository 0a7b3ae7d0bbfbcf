package app.collection

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.HeaderPaginationHandler
import app.api.RangeFormatter
import app.media.model.Actor
import app.media.model.PageMetadata
import app.result.Result
import app.runtime2.ImagePresets
import app.runtime2.WidthFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import no.rensavo.data.common.model.dto.ActorsCollectionResultDto

/**
 * The artists found for a search query, fetched page by page into one list.
 */
class CollectionInteractor(val repository: CollectionRepository)

/**
 * Searches the artists (`GET artists?query`, paged by the Range header) and keeps the pages fetched
 * so far; page 0 starts the list anew.
 */
class CollectionRepository(
    private val apiClient: ApiClient,
    private val callHandler: CommonApiCallHandler,
    private val imagePresets: ImagePresets,
    private val rangeFormatter: RangeFormatter,
) {
    private val actors = MutableStateFlow<List<Actor>>(emptyList())

    /** The artists of the pages fetched so far, in page order. */
    fun observeCollectionReleases(): Flow<List<Actor>> = actors

    /** Fetches page [page] of the artists matching [query], [limit] per page. */
    suspend fun fetchCollectionReleases(query: String, page: Int, limit: Int): Result<PageMetadata> {
        val handler = HeaderPaginationHandler<ActorsCollectionResultDto, Actor> { result ->
            result.actors.map { dto ->
                // Keys are image widths in the API's form ("w200"), read by WidthFilter.
                val image = dto.image?.let(WidthFilter()::filterWidths)
                Actor(dto.id, dto.name, dto.sortName, null, image)
            }
        }
        val range = rangeFormatter.formatRange(page * limit, limit, "artists")
        val result = callHandler.performApiCall(transformer = handler.getTransformer()) {
            apiClient.searchArtists(query, range, imagePresets.formatSizes(ImagePresets.FeatureProperties.Circle))
        }
        return when (result) {
            is Result.Error -> result
            is Result.Success -> {
                val found = result.data.data
                actors.update { if (page == 0) found else it + found }
                Result.Success(PageMetadata(page, result.data.hasNextPage))
            }
        }
    }
}
