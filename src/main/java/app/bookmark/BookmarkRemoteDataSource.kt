package app.bookmark

import api.ApiCallHandler
import app.api.BeatApi
import app.api.CommonApiCallHandler
import app.api.HeaderPaginationHandler
import app.api.PaginatedCollectionFetcher
import api.PaginationHandler

class BookmarkRemoteDataSource(
    val apiClient: BeatApi,
    localSource: CommonApiCallHandler,
    bookmarkMapper: HeaderPaginationHandler.Factory,
    val resultMapper: PaginatedCollectionFetcher
) {
    /**
     * Both properties are typed as interfaces, hiding the concrete handler types passed to the
     * constructor.
     */
    val localSource: ApiCallHandler = localSource
    val bookmarkMapper: PaginationHandler.Factory = bookmarkMapper
}
