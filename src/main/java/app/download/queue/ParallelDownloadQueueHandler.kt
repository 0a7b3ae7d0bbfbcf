package app.download.queue

import app.download.core.Downloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.coroutineContext
import app.download.storage.DownloadStorage
import app.download.queue.api.DownloadQueue
import sdk.logging.logDebug
import sdk.logging.logInfo
import sdk.logging.logVerbose
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Parallel download queue handler.
 * Allows to pool multiple download requests in the internal download queue.
 *
 * @param downloader [Downloader] instance to download the requests with.
 * @param queue [DownloadQueue] wait queue instance to poll for new download requests.
 * @param downloadsPool Size of the download thread pool. Should be a positive, non-zero value.
 *
 * @throws IllegalArgumentException if **downloadsPool** is not a positive non-zero value.
 */
class ParallelDownloadQueueHandler(
    downloader: Downloader,
    queue: DownloadQueue,
    storage: DownloadStorage,
    downloadsPool: Int
) : BaseDownloadQueue(
    downloader,
    queue,
    storage
) {

    init {
        // A pool of zero threads could never run a download.
        require(downloadsPool > 0) { "Downloads pool capacity should be positive non-zero value" }
    }

    private val timeoutMillis = 3000L

    private val stopRequested = AtomicBoolean(false)
    private val retryRequested = AtomicBoolean(false)
    private val dispatcher = Executors.newFixedThreadPool(downloadsPool).asCoroutineDispatcher()

    private val downloadQueue = DownloadChannel(downloadsPool)

    /**
     * Marks new download requests as pending and wakes up the queue handling loop.
     */
    override fun onDownloadStopped(context: Any?, url: String) {
        super.onDownloadStopped(context, url)
        retryRequested.set(true)
        // The result of trySend is ignored; if the signal is not delivered, the flag set above
        // still carries it, and the parked loop sees it within timeoutMillis.
        downloadQueue.channel.trySend(Unit)
    }
    /**
     * Flags downloads loop to stop.
     */
    override fun requestStop() {
        stopRequested.set(true)
    }

    /**
     * Handles the download queue until no queued requests and no active downloads are left,
     * or until handling is stopped via [requestStop].
     *
     * Downloads are performed on this handler's own thread pool.
     * Number of the threads within the pool is configured via the downloadsPool constructor parameter.
     *
     * @return [QueueResult.RETRY] if any download requested a retry, [QueueResult.COMPLETE] otherwise.
     */
    override suspend fun processDownloadQueue(): QueueResult = withContext(Dispatchers.IO) {
        val retry = AtomicBoolean(false)

        // Downloads are launched as children of this job, so join returns only after the loop and
        // every download it started have finished.
        launch { queueLoop(this, retry) }.join()

        if (retry.get()) QueueResult.RETRY else QueueResult.COMPLETE
    }

    /**
     * The retryRequested parameter is the per-run retry result set by downloads; it shadows the
     * field, which is reached as this.retryRequested and means new requests are pending.
     */
    private suspend fun queueLoop(context: CoroutineScope, retryRequested: AtomicBoolean) {
        val tasks = AtomicInteger(0)

        // Clear flags left over from an earlier run so a stale stop or signal does not end this
        // loop at once.
        this.retryRequested.set(false)
        stopRequested.set(false)

        // this flag helps to prevent warp spinning
        var tasksExist = true

        do {
            // check if new download requests are pending
            if (this.retryRequested.get()) {
                context.logVerbose { "Accepting new pending download request(s)" }

                // resume the loop in case previous batch was over, and we have just
                // received new requests
                if (!tasksExist) {
                    context.logVerbose { "Resuming queue handling loop" }
                }

                // Cleared before polling, so a request that arrives during the poll sets it again
                // and is picked up on the next pass.
                this.retryRequested.set(false)
                tasksExist = true
            }

            // ensure we aren't cancelled
            coroutineContext.ensureActive()

            // poll task queue only while the last poll still found requests
            if (tasksExist) {
                // Polling runs on the handler's pool, and each download is launched on it as well.
                tasksExist = withContext(dispatcher) { pollQueueItem(context, retryRequested, tasks) }

                // if queue is empty after last poll -> wait for the remaining tasks to finish
                if (!tasksExist) {
                    context.logVerbose { "Preparing to finish download queue handling loop" }
                }
            } else {
                // suspend coroutine up to the next signal or timeout to avoid warp spinning
                withTimeoutOrNull(timeoutMillis) {
                    // Woken by a finished download or by onDownloadStopped; otherwise the loop
                    // re-checks after 3000 ms.
                    downloadQueue.parkCoroutine()
                }
            }

            // ensure we aren't cancelled yet
            coroutineContext.ensureActive()
            // repeat queue handling loop until
            // 1. termination is requested
            // 2. retry is requested by a download
            // 3. all the tasks are finished
            // 4. queue wasn't updated while work was in progress
        } while (!stopRequested.get() && !retryRequested.get() && (
                    // process loop if ANY of the following is true:
                    // 1. active task count > 0, meaning something is already in progress
                    tasks.get() > 0
                            // 2. download backlog wasn't exhausted last time
                            || tasksExist
                            // 3. new download requests are pending
                            || this.retryRequested.get()
                    )
        )

        context.logVerbose { "Exiting download queue handling loop" }
    }

    // receiver is the scope of the polling context, used for logging
    private fun CoroutineScope.pollQueueItem(
        context: CoroutineScope,
        retryRequested: AtomicBoolean,
        tasks: AtomicInteger
    ): Boolean {
        // skip polling if a retry or termination was requested and
        // rely on the outer loop to decide how to continue
        val retry = retryRequested.get()
        if (retry) {
            this.logInfo { "Retry requested, skipping queue peeking" }
        }

        val stop = stopRequested.get()
        if (stop) {
            this.logInfo { "Queue handling termination requested, skipping queue peeking" }
        }

        // poll download request to pick up immediately
        val request = if (retry || stop) {
            // return null to interrupt outer loop and await for resumption
            null
        } else {
            // otherwise, process queue logic as usual
            queueStorage.poll()
        }

        // if download request isn't empty, spawn download
        // coroutine and increment active task count

        // otherwise report false so the outer loop stops polling
        return if (request == null) {
            false
        } else {
            activeUrls.add(request.url)

            // Counted before launch so the loop condition already sees this task and cannot exit
            // before the download starts.
            tasks.incrementAndGet()
            context.launch(dispatcher) {
                val needRetry = try {
                    downloadAndAwait(request)
                } catch (e: Throwable) {
                    // Any failure counts as no retry, so the count is still decremented and the
                    // loop is still woken below.
                    false
                }

                if (needRetry) {
                    this.logDebug { "Requesting retry" }
                    retryRequested.set(true)
                }

                // Decrement before signalling, so the woken loop reads the updated count.
                tasks.decrementAndGet()
                downloadQueue.channel.trySend(Unit)
            }

            true
        }
    }
}
