package app.database.entity

/** A release and the number of its download rows (release_id, COUNT(track_id) AS track_count). */
data class DownloadItemCountEntity(
    val releaseId: String,
    val trackCount: Int,
)
