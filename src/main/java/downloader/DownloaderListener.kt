package downloader

import download.DownloadError

/**
 * Events of the download queue's items, as [app.downloads.DownloadListener] takes them; item is the
 * tag the item was queued with.
 */
interface DownloaderListener {
    fun onFinishDownloadingItemFromUrl(item: Any?, url: String)

    fun onDownloadPending(url: String)

    fun onCancelDownloadItemFromUrl(item: Any?, url: String)

    fun onDownloadRemoved(item: Any?, url: String)

    /** fileSize is the percent of the item downloaded. */
    fun onDownloadProgress(url: String, item: Any?, fileSize: Int, downloadedBytes: Long, totalBytes: Long)

    fun onDownloadFailed(url: String, item: Any?, failureReason: DownloadError, cause: Throwable)
}
