/*
 * Suspend callback that runs the queue handler provider's init() and ignores the scope it
 * receives.
 */
package app.downloads

import kotlinx.coroutines.CoroutineScope

class QueueInitializerBlock(
    private val queueScope: DownloadQueueScope,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any =
        queueScope.downloadQueueHandlerProvider.init()
}
