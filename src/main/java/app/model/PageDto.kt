package app.model

/** The paging part of a page answer: the next page's number, if any, and whether there is one. */
data class PageDto(val nextPage: Int?, val hasNextPage: Boolean)
