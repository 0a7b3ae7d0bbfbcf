/*
 * Holds an entry id and a releaseNumber that may be null.
 */
package app.media.model

data class SeriesEntry(
    val id: String,
    val releaseNumber: Int?,
)
