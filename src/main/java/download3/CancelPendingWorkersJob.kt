/*
 * Stops downloading in two steps: it cancels each worker of the unique download work that is still
 * blocked or enqueued, then asks the queue handler to stop. The worker list comes from a blocking
 * get, so run holds its caller until WorkManager answers.
 */
package download3

import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.CoroutineScope
import sdk.logging.logDebug
import sdk.logging.logVerbose

/**
 * Cancels pending download workers and terminates the active download queue handling.
 */
internal class CancelPendingWorkersJob(
    private val scope: CoroutineScope,
    private val scheduler: DownloadScheduler,
) {

    fun run() {
        WorkManagerImpl.getInstance(scheduler.context)
            .getWorkInfosForUniqueWork(DownloadScheduler.uniqueWorkName)
            .get()?.let { workers ->
                // Cancel subsequent workers, so they don't get scheduled in a background.
                workers.toMutableList().filter { worker ->
                    worker.state in DownloadScheduler.pendingStates
                }.forEach { worker ->
                    scope.logVerbose {
                        "Cancelling worker: ${worker.id} (${worker.state})"
                    }
                    // A running worker is not cancelled here; stopping it is requested through the
                    // queue handler below.
                    WorkManagerImpl.getInstance(scheduler.context)
                        .cancelWorkById(worker.id)
                }
            }

        scope.logDebug { "Trying to terminate active download queue handling" }
        scheduler.queueHandler.requestStop()
    }

}
