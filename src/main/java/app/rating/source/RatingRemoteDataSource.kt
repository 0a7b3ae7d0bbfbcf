package app.rating.source

import api.PaginationHandler
import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.HeaderPaginationHandler
import app.api.RangeFormatter

/**
 * apiClient and pathBuilder are exposed as given. The other two are narrowed, so callers reach
 * only supertype members.
 */
class RatingRemoteDataSource(
    val apiClient: ApiClient,
    localSource: CommonApiCallHandler,
    val pathBuilder: RangeFormatter,
    dtoMapper: HeaderPaginationHandler.HeaderPaginationHandlerFactory
) {
    // Held under their base types.
    val localSource: CommonApiCallHandler = localSource
    val dtoMapper: PaginationHandler.Factory = dtoMapper
}
