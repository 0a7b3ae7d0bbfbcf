package app.download.core

import download.DownloadError

/**
 * Events of the downloads a [Downloader] runs; tag is the payload the download was started with.
 */
interface DownloadObserver {
    fun onError(url: String, tag: Any?, failureReason: DownloadError, cause: Throwable)

    fun onProgress(url: String, tag: Any?, percent: Int, bytesRead: Long, totalBytes: Long)

    fun onCompleted(tag: Any?, url: String)

    fun onCancelled(url: String)

    /**
     * The download was not run, so the item goes back to pending.
     */
    fun onSkipped(tag: Any?, url: String)

    fun onPaused(tag: Any?, url: String)
}
