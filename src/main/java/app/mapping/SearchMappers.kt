package app.mapping

import app.database.entity.SearchQueryEntity
import app.media.model.PageMetadata
import app.model.Page

/** A search page's paging state: the offset it ends at and whether another page follows. */
val searchPageMapper: (Page<*>) -> PageMetadata = { PageMetadata(it.offset, it.hasNextPage) }

/** A query the user searched, stored for [userId]; the time is its reference id, so newer ones sort first. */
object searchQueryEntityMapper {
    fun transform(query: String, userId: String) = SearchQueryEntity(System.currentTimeMillis(), query, userId)
}
