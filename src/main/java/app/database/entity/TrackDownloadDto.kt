package app.database.entity

import app.media.model.DownloadStatus2

/** One download row as the per-release download queries select it: release_id, track_id, status, url. */
data class TrackDownloadDto(
    val releaseId: String,
    val trackId: String,
    val status: DownloadStatus2,
    val url: String?,
)
