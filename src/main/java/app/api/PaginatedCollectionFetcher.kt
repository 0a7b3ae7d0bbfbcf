package app.api

import app.result.Result
import retrofit2.Response

class PaginatedCollectionFetcher(
    private val dispatcher: app.api.BalanceRemoteSource,
    private val keyBuilder: RangeFormatter
) {
    suspend fun fetchAllPages(
        fetcher: HeaderPaginationHandler,
        entityType: String,
        fetch: suspend (String) -> Response<Any>
    ): Result<MutableList<Any?>> {
        val items = mutableListOf<Any?>()
        var hasMorePages = true
        var nextPageIndex: Int? = 0

        while (hasMorePages && nextPageIndex != null) {
            // A captured var cannot be smart-cast inside this lambda, hence requireNotNull; the
            // loop condition keeps it non-null.
            val result = dispatcher.safeApiCall(fetcher.getTransformer()) {
                // Releases and bookmarks are requested in larger pages
                val rangeStr = keyBuilder.formatRange(
                    startPage = requireNotNull(nextPageIndex),
                    pageSize = if (entityType == "releases" || entityType == "bookmarks") 100 else 20,
                    entityType = entityType
                )
                fetch(rangeStr)
            }

            // The first error returns at once, discarding pages already collected.
            when (result) {
                is Result.Success -> {
                    items.addAll(result.data.items)
                    hasMorePages = result.data.hasMore
                    // A reported nextPage of 2 starts the next request at 3; null ends the loop.
                    nextPageIndex = result.data.nextPage?.let { it + 1 }
                }
                is Result.Error -> return Result.Error(result.message)
            }
        }
        return Result.Success(items)
    }
}
