/*
 * Keeps one unique WorkManager chain of FileDownloadWorker requests, each gated by the required
 * network type and retried with linear backoff. Creating the scheduler enqueues a worker at once,
 * and later scheduleWorker calls run one after another on a single-thread scope. retryDelaySeconds
 * and requiredNetworkType are read only when a request is built, so changing them shapes later
 * requests, not one already enqueued and kept.
 */
package download3

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import app.download.NetworkType
import app.download.queue.DownloadQueueHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import no.rensavo.sdk.android.downloader.queuehandler.data.worker.FileDownloadWorker
import sdk.logging.logDebug
import sdk.logging.logVerbose
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal class DownloadScheduler(
    val context: Context,
    val queueHandler: DownloadQueueHandler,
    defaultRequiredNetworkType: NetworkType,
) {

    /**
     * Passed to the LINEAR backoff, so retries wait about 15, 30, 45 seconds and so on for the
     * default value.
     */
    var retryDelaySeconds = 15

    var requiredNetworkType: NetworkType = defaultRequiredNetworkType

    private val mainScope = CoroutineScope(Dispatchers.IO)
    // Single thread for all worker scheduling related operations.
    private val workerScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    /**
     * Because the when is the lambda's value, it must cover every NetworkType value to compile.
     */
    private val networkTypeMapper: (NetworkType) -> androidx.work.NetworkType = {
        when (it) {
            NetworkType.NonMetered -> androidx.work.NetworkType.UNMETERED
            NetworkType.Metered -> androidx.work.NetworkType.METERED
            NetworkType.Connected -> androidx.work.NetworkType.CONNECTED
        }
    }

    // After the mapper: the worker's thread reads it, and a property declared below would still be null there.
    init {
        scheduleWorker()
    }

    fun scheduleWorker() {
        // Every call queues on the one thread, so two calls never read the work list and enqueue
        // at the same time.
        workerScope.launch {
            // Schedule once new worker if there are no any pending work.
            val workExistingPolicy = WorkManagerImpl.getInstance(context)
                .getWorkInfosForUniqueWork(uniqueWorkName)
                .get()?.let { workers ->
                    when {
                        // With nothing pending but a worker running, KEEP would drop the new
                        // request, so it is appended after the running one, or replaces the chain
                        // if that one ended in failure or cancellation. In every other case,
                        // including no work or a null list, KEEP enqueues only when no unfinished
                        // work exists.
                        !workers.any { worker -> worker.state in pendingStates } &&
                            workers.any { it.state == WorkInfo.State.RUNNING } -> {
                            logVerbose { "Scheduling fallback worker" }; ExistingWorkPolicy.APPEND_OR_REPLACE
                        }
                        else -> ExistingWorkPolicy.KEEP
                    }
                } ?: ExistingWorkPolicy.KEEP

            logDebug { "Trying to schedule download worker if not scheduled yet" }
            // Battery, charging, idle and storage checks are all off, so only the network type
            // holds the worker back.
            OneTimeWorkRequest.Builder(FileDownloadWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(
                            networkTypeMapper(requiredNetworkType)
                        )
                        .setRequiresBatteryNotLow(false)
                        .setRequiresCharging(false)
                        .setRequiresDeviceIdle(false)
                        .setRequiresStorageNotLow(false)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, retryDelaySeconds.toLong(), TimeUnit.SECONDS)
                .build().also {
                    WorkManagerImpl.getInstance(context).enqueueUniqueWork(
                        uniqueWorkName,
                        workExistingPolicy,
                        it
                    )
                }
        }
    }

    companion object {
        /**
         * CancelPendingWorkersJob looks up workers under this same name.
         */
        internal const val uniqueWorkName = "download-db61ca27-c2ba-44a9-964e-490695d5a0c6"

        // Worker states which are considered as still waiting to be run.
        internal val pendingStates = arrayOf(WorkInfo.State.BLOCKED, WorkInfo.State.ENQUEUED)
    }

}
