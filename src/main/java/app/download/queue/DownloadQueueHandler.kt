package app.download.queue

import downloader.DownloaderListener

/**
 * Works off the download queue; the download worker drives it, the scheduler stops it.
 */
interface DownloadQueueHandler {

    /**
     * Downloads queued items until none are left or [requestStop] is called.
     */
    suspend fun processDownloadQueue(): QueueResult

    fun requestStop()

    fun pause(url: String)

    /**
     * Puts a paused or stopped url back into the queue.
     */
    fun resume(url: String)

    /**
     * Called when an item is stopped outside the loop, so the loop picks up queue changes.
     */
    fun onDownloadStopped(tag: Any?, url: String)

    /**
     * Passes the downloader's events of every item on to [listener].
     */
    fun attachListener(listener: DownloaderListener)
}
