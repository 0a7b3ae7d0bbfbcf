package app.download.queue.api

import download.DownloadError
import download2.DownloadTarget

/**
 * Storage of the download queue: hands out the next item and records what became of each.
 */
interface DownloadQueue {

    /**
     * The next pending item, marked as taken, or null when none is left.
     */
    fun poll(): DownloadTarget?

    fun markStopped(url: String)

    fun markPaused(tag: Any?, url: String)

    fun markPending(tag: Any?, url: String)

    /**
     * Returns true when the item should be retried later (by a new worker run).
     */
    fun markFailed(url: String, tag: Any?, failureReason: DownloadError, cause: Throwable): Boolean

    fun markCompleted(tag: Any?, url: String)
}
