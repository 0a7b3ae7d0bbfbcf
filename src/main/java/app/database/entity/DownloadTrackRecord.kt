/*
 * Maps a track id to its url, which here can never be null.
 */
package app.database.entity

data class DownloadTrackRecord(
    val trackId: String,
    val url: String,
)
