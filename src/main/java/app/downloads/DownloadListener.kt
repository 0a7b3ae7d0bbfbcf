/*
 * Turns downloader callbacks into changes on the shared state of a DownloadProgressDispatcher.
 * Each callback first drops any item that is not a DownloadItem. It then either rewrites
 * downloadsProgressState directly or launches work in the dispatcher's scope. Finish callbacks
 * mark the release in processingUrls before starting cancelDownload, and cancelDownload removes
 * that mark at its end.
 */
package app.downloads

import downloader.DownloaderListener
import download.DownloadError
import kotlinx.coroutines.launch
import app.media.model.DownloadItem

class DownloadListener(
    private val owner: DownloadProgressDispatcher
) : DownloaderListener {
    override fun onFinishDownloadingItemFromUrl(item: Any?, url: String) {
        val item = item as? DownloadItem ?: return
        val releaseId = item.releaseId
        // A release already in processingUrls has a cancelDownload running, so a repeated finish
        // callback for it launches nothing more.
        if (!owner.processingUrls.contains(releaseId)) {
            owner.processingUrls.add(releaseId)
            owner.scope.launch {
                owner.cancelDownload(releaseId)
            }
        }
    }

    override fun onDownloadPending(url: String) = Unit

    override fun onCancelDownloadItemFromUrl(item: Any?, url: String) {
        val item = item as? DownloadItem ?: return

        owner.scope.launch {
            // Progress is cleared before the controller is asked to cancel the release.
            owner.clearReleaseProgress(item.releaseId)
            owner.downloadController.get().cancelItem(item.releaseId)
        }
    }

    override fun onDownloadRemoved(item: Any?, url: String) {
        val item = item as? DownloadItem ?: return
        owner.scope.launch {
            // Progress is cleared only for the last item of a release, so the remaining items keep
            // their entries; the item leaves the queue either way.
            val isLastReleaseItem = owner.repository.isLastReleaseItem(item)
            if (isLastReleaseItem) {
                owner.clearReleaseProgress(item.releaseId)
            }
            owner.repository.removeFromQueue(item)
        }
    }

    override fun onDownloadProgress(
        url: String,
        item: Any?,
        fileSize: Int,
        downloadedBytes: Long,
        totalBytes: Long
    ) {
        val item = item as? DownloadItem ?: return
        // A fresh map is assigned rather than mutated, so the StateFlow sees a new value and
        // emits. For example, state {r1:{u1:5}} plus progress for r1/u2 of size 7 becomes
        // {r1:{u1:5,u2:7}}.
        owner.downloadsProgressState.value =
            if (owner.downloadsProgressState.value.isEmpty()) {
                val itemToSizeMap = mapOf(item.url to fileSize)
                mapOf(item.releaseId to itemToSizeMap)
            } else {
                val itemToSizeMap =
                    owner.downloadsProgressState.value[item.releaseId]?.toMutableMap()
                        ?: mutableMapOf()
                itemToSizeMap[item.url] = fileSize
                val releaseToItemSizeMap = owner.downloadsProgressState.value.toMutableMap()
                releaseToItemSizeMap[item.releaseId] = itemToSizeMap
                releaseToItemSizeMap
            }
    }

    override fun onDownloadFailed(
        url: String,
        item: Any?,
        failureReason: DownloadError,
        cause: Throwable
    ) = logFailure(url, failureReason, cause)

    fun logFailure(url: String, failureReason: DownloadError, cause: Throwable) = Unit
}
