package app.rating.source

import api.ApiService
import app.api.CommonApiCallHandler
import api.DefaultApiCallHandler
import api.DefaultHeaderPaginationHandler
import app.api.HeaderPaginationHandler
import app.api.RangeFormatter

/**
 * apiClient and pathBuilder are exposed as given. The other two are narrowed, so callers reach
 * only supertype members.
 */
class RatingRemoteDataSource(
    val apiClient: ApiService,
    localSource: DefaultApiCallHandler,
    val pathBuilder: RangeFormatter,
    dtoMapper: DefaultHeaderPaginationHandler.Factory
) {
    // Held under their base types.
    val localSource: CommonApiCallHandler = localSource
    val dtoMapper: HeaderPaginationHandler.Factory = dtoMapper
}
