/*
 * Rating value paired with an optional total count that may be null.
 */
package app.media.model

data class AggregatedRating(
    val value: Float,
    val total: Int?,
)
