package app.download.queue

import app.download.core.DownloadObserver
import download.DownloadError
import downloader.DownloaderListener

/**
 * The downloader's events as a [DownloaderListener] takes them. A skipped, paused or cancelled item
 * waits in the queue again (this queue cancels only to restart an item), so all three are pending.
 */
class ListenerObserver(private val listener: DownloaderListener) : DownloadObserver {
    override fun onError(url: String, tag: Any?, failureReason: DownloadError, cause: Throwable) =
        listener.onDownloadFailed(url, tag, failureReason, cause)

    override fun onProgress(url: String, tag: Any?, percent: Int, bytesRead: Long, totalBytes: Long) =
        listener.onDownloadProgress(url, tag, percent, bytesRead, totalBytes)

    override fun onCompleted(tag: Any?, url: String) = listener.onFinishDownloadingItemFromUrl(tag, url)

    override fun onCancelled(url: String) = listener.onDownloadPending(url)

    override fun onSkipped(tag: Any?, url: String) = listener.onDownloadPending(url)

    override fun onPaused(tag: Any?, url: String) = listener.onDownloadPending(url)
}
