package app.media.model

/**
 * One track download of a user: the release and track it belongs to and the URL it loads from.
 */
data class DownloadItem(
    val userId: String,
    val releaseId: String,
    val trackId: String,
    val url: String,
)
