/*
 * Implements DownloadQueueApi. Reads and listener registration go straight to the Downloader. Each
 * queue change becomes a job launched on one of the scheduler's scopes. Enqueue, tagged enqueue
 * and removal run on mainScope, so these calls return before their job runs. Worker cancellation
 * runs on workerScope. Each operation first logs a message through the scheduler.
 */
package app.download.queue

import app.download.NetworkType
import app.download.core.Downloader
import app.download.queue.api.DownloadQueueApi
import app.downloads.DownloadListener
import app.useractions.ReleaseOrDownloadLogMessage
import download3.CancelDownloadMessage
import download3.CancelPendingWorkersJob
import download3.DownloadScheduler
import download3.EnforceSchedulingMessage
import download3.EnqueueTaggedUrlJob
import download3.EnqueueUrlJob
import download3.NetworkTypeUpdateMessage
import download3.PauseDownloadMessage
import download3.RemoveUrlJob
import kotlinx.coroutines.launch
import sdk.logging.logDebug

internal class DownloadQueueFacade(
    private val scheduler: DownloadScheduler,
    private val downloader: Downloader
) : DownloadQueueApi {

    override fun getUrls(): Collection<String> {
        return downloader.urls()
    }

    override fun addDownloadListener(downloadListener: DownloadListener) {
        downloader.addListener(downloadListener)
    }

    override fun start() {
        logDebug(scheduler, EnforceSchedulingMessage)
        scheduler.scheduleWorker()
    }

    override fun enqueue(url: String) {
        logDebug(scheduler, PauseDownloadMessage)
        scheduler.mainScope.launch {
            EnqueueUrlJob(scheduler, url)
        }
    }

    override fun remove(url: String) {
        logDebug(scheduler, CancelDownloadMessage(url))
        scheduler.mainScope.launch {
            RemoveUrlJob(scheduler, url)
        }
    }

    override fun setStrategy(networkType: NetworkType) {
        // An unchanged network type does nothing; a new one cancels pending workers, stores the
        // type and schedules again.
        if (scheduler.requiredNetworkType != networkType) {
            logDebug(scheduler, NetworkTypeUpdateMessage(networkType))
            scheduler.workerScope.launch {
                CancelPendingWorkersJob(scheduler)
            }
            // Set right after launching the cancel job without waiting for it, so scheduleWorker
            // may run before that cancellation finishes.
            scheduler.requiredNetworkType = networkType
            scheduler.scheduleWorker()
        }
    }

    override fun enqueueWithTag(tag: Any?, url: String) {
        logDebug(scheduler, ReleaseOrDownloadLogMessage(url))
        scheduler.mainScope.launch {
            EnqueueTaggedUrlJob(scheduler, url, tag)
        }
    }
}
