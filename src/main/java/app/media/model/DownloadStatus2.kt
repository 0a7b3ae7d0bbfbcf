package app.media.model

/**
 * State of one downloaded track, stored by constant name in `download.status`.
 */
enum class DownloadStatus2 {
    PENDING,
    IN_PROGRESS,
    PAUSED,
    PROCESSING,
    COMPLETED,
}
