/*
 * Attaches the progress dispatcher's listener to the queue handler obtained from the suspend
 * provider.
 */
package app.downloads

import kotlinx.coroutines.CoroutineScope

class ProgressDispatcherCoroutine(
    private val source: DownloadQueueHandlerSuspendProvider,
    private val state: DownloadProgressDispatcher
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        source.get().attachListener(state.downloaderListener)
    }
}
