package app.downloads

/**
 * A release's download as the download progress dispatcher follows it.
 */
enum class DownloadStatus { None, Pending, Downloading, Completed, Failed, Cancelled, Unknown }
