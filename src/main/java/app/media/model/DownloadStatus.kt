package app.media.model

/**
 * The download state of a whole release, aggregated from its tracks' DownloadStatus2.
 */
enum class DownloadStatus { NONE, PROCESSING, IN_PROGRESS, COMPLETED }
