package app.model

/**
 * One page of a paginated list: data, whether another page follows, and the offset it ends at.
 */
data class Page<T>(val data: T, val hasNextPage: Boolean, val offset: Int?)
