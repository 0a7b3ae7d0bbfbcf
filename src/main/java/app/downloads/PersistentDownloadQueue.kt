/*
 * Backs the downloader's queue with a repository and turns the downloader's callbacks into status
 * changes on stored DownloadItem records. Each callback blocks its calling thread with runBlocking
 * on the IO dispatcher while it waits for the repository. poll reads the current session value,
 * takes the next pending item for it, and marks that item in progress. Callbacks whose extra is
 * not a DownloadItem return early (false for markFailed) without touching the repository. Network
 * failures are retried with a stored counter, and other failures are marked failed at once.
 */
package app.downloads

import app.media.model.DownloadItem
import app.media.model.DownloadStatus2 as DownloadStatus
import app.media.model.FailureReason
import app.download.queue.api.DownloadQueue
import app.session.SessionTokenProvider
import download.DownloadError
import download2.DownloadTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import sdk.logging.logError
import sdk.logging.logVerbose

class PersistentDownloadQueue(
    internal val repository: DownloadRepository,
    private val pathProvider: SessionTokenProvider
) : DownloadQueue {
    /**
     * Only the first session value is taken from the flow, so a session change made later does not
     * affect this poll.
     */
    override fun poll(): DownloadTarget? = runBlocking(Dispatchers.IO) {
        logVerbose(PeekNextLogMessage)
        val uuid = pathProvider.getSession().first()
        val peek = repository.nextPending(uuid) ?: run {
            logVerbose(NoPendingItemsLogMessage)
            return@runBlocking null
        }
        // An item whose tag is not a DownloadItem is still handed to the downloader, but its
        // status is never set to in progress.
        val extras = peek.tag as? DownloadItem ?: run {
            logError(NoTagLogMessage)
            return@runBlocking peek
        }

        logVerbose(PeekedTrackLogMessage(extras))
        repository.updateStatus(extras, DownloadStatus.IN_PROGRESS)
        peek
    }

    /**
     * Returns true only when a retry was scheduled, and false when the item is not a DownloadItem,
     * the failure is final, or no retry count is stored.
     */
    override fun markFailed(url: String, extra: Any?, reason: DownloadError, cause: Throwable): Boolean =
        runBlocking(Dispatchers.IO) {
            val t = extra as? DownloadItem ?: return@runBlocking false
            logVerbose(FailedTrackLogMessage(t, reason))
            val failureReason = reason.toFailureReason()
            if(failureReason != FailureReason.NETWORK_FAILURE) {
                repository.markFailed(t, failureReason)
                return@runBlocking false
            }
            // A missing retry count ends the call with false, and neither scheduleRetry nor
            // markRetriesExhausted is called.
            val retryCount = repository.getRetryCount(t) ?: return@runBlocking false
            // For example, a stored count of 14 gives 15, which schedules a retry and returns
            // true, while a count of 15 gives 16, which marks retries exhausted and returns false.
            val nextRetry = retryCount + 1
            // Network failures are retried up to 15 times
            if (nextRetry <= 15) {
                repository.scheduleRetry(t, failureReason, nextRetry)
                return@runBlocking true
            }
            repository.markRetriesExhausted(t, failureReason, nextRetry)
            logError(RetriesExhaustedLogMessage)
            false
        }

    override fun markStopped(url: String) {
        /* no-op */
    }

    /**
     * The item is read and logged before runBlocking, and only the completion handler runs on the
     * IO dispatcher.
     */
    override fun markCompleted(extra: Any?, url: String) {
        val t = extra as? DownloadItem ?: return
        logVerbose(CompletedTrackMessage(t))
        runBlocking(Dispatchers.IO) {
            CompletedHandlerBlock(this@PersistentDownloadQueue, t)()
        }
    }

    /**
     * A pending callback is logged as a cancellation and handed to the cancel handler, not to a
     * status update.
     */
    override fun markPending(extra: Any?, url: String) {
        val t = extra as? DownloadItem ?: return
        logVerbose(CancelledTrackMessage(t))
        runBlocking(Dispatchers.IO) {
            CancelHandlerBlock(this@PersistentDownloadQueue, t)()
        }
    }

    override fun markPaused(extra: Any?, url: String) {
        val t = extra as? DownloadItem ?: return
        logVerbose(PausedTrackLogMessage(t))
        runBlocking(Dispatchers.IO) {
            repository.updateStatus(t, DownloadStatus.PAUSED)
        }
    }

    private companion object {
        val PeekNextLogMessage: () -> Any = { "Peeking next download item in queue" }
        val NoTagLogMessage: () -> Any = { "No download tag available (queue item peek)" }
        val NoPendingItemsLogMessage: () -> Any = { "No pending items in download queue left" }
        class PeekedTrackLogMessage(private val track: DownloadItem) : () -> Any {
            override fun invoke(): Any = "Peeked download of track ${track.releaseId}/${track.trackId}"
        }
        class FailedTrackLogMessage(private val track: DownloadItem, private val reason: DownloadError) : () -> Any {
            override fun invoke(): Any = "Failed to download track ${track.releaseId}/${track.trackId}. Reason: $reason"
        }
        val RetriesExhaustedLogMessage: () -> Any = { "Download retry attempts exceeded, marking item as failed" }
    }
}
