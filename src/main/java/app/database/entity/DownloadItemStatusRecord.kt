/*
 * Pairs a release and track with a download status and an optional url.
 */
package app.database.entity

import app.media.model.DownloadStatus2

data class DownloadItemStatusRecord(
    val releaseId: String,
    val trackId: String,
    val status: DownloadStatus2,
    val url: String?,
)
