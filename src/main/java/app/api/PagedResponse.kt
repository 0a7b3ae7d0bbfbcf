package app.api

/**
 * One page of a paged release list: its [items], the page number and whether another page follows.
 */
data class PagedResponse<T>(val items: List<T>, val page: Int, val hasNextPage: Boolean)
