package app.media.model

/**
 * The stored download state of one track.
 */
enum class DownloadStatus2 { PENDING, IN_PROGRESS, PAUSED, PROCESSING, COMPLETED }
