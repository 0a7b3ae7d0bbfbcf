/*
 * Holds the API client used by the create, delete and fetch helpers, plus a call handler and a
 * pagination factory. createBookmark passes createBookmarkRemote to the handler's performApiCall,
 * and its transformer pairs the change id parsed from the response with the result's bookmark.
 */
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
     * This is stored under the BalanceRemoteSource supertype, and createBookmark casts it back.
     * The cast holds because the constructor only accepts a CommonApiCallHandler.
     */
    val localSource: BalanceRemoteSource = localSource
    val bookmarkMapper: PaginationHandler.Factory = bookmarkMapper

    /** Creates a bookmark made offline on the change id; gives the answer's change id and the server's bookmark. */
    suspend fun createBookmark(dto: no.rensavo.data.common.model.dto.BookmarkMutationDto, changeId: Long, timestamp: java.time.OffsetDateTime) =
        (localSource as CommonApiCallHandler).performApiCall(transformer = { result: no.rensavo.data.common.model.dto.SingleBookmarkResultDto,
            response: retrofit2.Response<no.rensavo.data.common.model.dto.SingleBookmarkResultDto> ->
            responses.ResultWrapper.parseBaseChangeId(response) to result.bookmark }) { createBookmarkRemote(this, dto, changeId, timestamp) }
}
