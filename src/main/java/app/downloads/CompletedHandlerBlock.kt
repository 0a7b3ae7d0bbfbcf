/*
 * Suspend callback that marks its track completed in the queue's repository; the coroutine scope
 * argument goes unused.
 */
package app.downloads

import app.media.model.DownloadItem
import kotlinx.coroutines.CoroutineScope

class CompletedHandlerBlock(
    private val queue: PersistentDownloadQueue,
    private val track: DownloadItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        queue.repository.markCompleted(track)
    }
}
