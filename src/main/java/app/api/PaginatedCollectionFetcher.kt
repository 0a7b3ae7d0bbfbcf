/*
 * Gathers every page of a paged endpoint into one list. Each round formats a Range string, lets
 * the caller's fetch send it, and converts the response with the handler's transformer inside
 * performApiCall. The loop runs until there is no next page.
 */
package app.api

import app.result.Result
import retrofit2.Response

class PaginatedCollectionFetcher(
    private val dispatcher: CommonApiCallHandler,
    private val keyBuilder: RangeFormatter
) {
    suspend fun fetchAllPages(
        fetcher: HeaderPaginationHandler<Any, Any>,
        entityType: String,
        fetch: suspend (String) -> Response<Any>
    ): Result<MutableList<Any?>> {
        val items = mutableListOf<Any?>()
        var hasMorePages = true
        var nextPageIndex: Int? = 0

        while (hasMorePages && nextPageIndex != null) {
            val result = dispatcher.performApiCall(transformer = fetcher.getTransformer()) {
                // Releases and bookmarks are requested in larger pages
                val rangeStr = keyBuilder.formatRange(
                    offset = requireNotNull(nextPageIndex),
                    limit = if (entityType == "releases" || entityType == "bookmarks") 100 else 20,
                    unit = entityType
                )
                fetch(rangeStr)
            }

            // An error returns at once and drops any items already gathered.
            when (result) {
                is Result.Success -> {
                    items.addAll(result.data.data)
                    hasMorePages = result.data.hasNextPage
                    // The next index is the returned offset plus one, so offset 0 leads to index
                    // 1; a null offset ends the loop even when hasNextPage is true.
                    nextPageIndex = result.data.offset?.let { it + 1 }
                }
                is Result.Error -> return Result.Error(result.error)
            }
        }
        return Result.Success(items)
    }
}
