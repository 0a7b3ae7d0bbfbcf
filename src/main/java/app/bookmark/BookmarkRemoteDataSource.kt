package app.bookmark

import app.api.ApiClient
import app.api.BalanceRemoteSource
import app.api.CommonApiCallHandler
import app.api.HeaderPaginationHandler
import app.api.PaginatedCollectionFetcher
import api.PaginationHandler

class BookmarkRemoteDataSource(
    val apiClient: ApiClient,
    localSource: CommonApiCallHandler,
    bookmarkMapper: HeaderPaginationHandler.HeaderPaginationHandlerFactory,
    val resultMapper: PaginatedCollectionFetcher
) {
    /**
     * Both properties are typed as interfaces, hiding the concrete handler types passed to the
     * constructor.
     */
    val localSource: BalanceRemoteSource = localSource
    val bookmarkMapper: PaginationHandler.Factory = bookmarkMapper
}
