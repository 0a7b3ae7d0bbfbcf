package app.media.model

/**
 * What one fetched page tells the list: the index of that page (the adapter asks for the one after
 * it) and whether another page follows.
 */
data class PageMetadata(val nextPage: Int?, val hasNextPage: Boolean)
