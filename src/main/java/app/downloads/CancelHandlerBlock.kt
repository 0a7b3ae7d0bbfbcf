/*
 * Suspend callback that marks its track canceled in the queue's repository and returns that call's
 * result.
 */
package app.downloads

import app.media.model.DownloadItem
import kotlinx.coroutines.CoroutineScope

class CancelHandlerBlock(
    private val queue: PersistentDownloadQueue,
    private val track: DownloadItem,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = queue.repository.markCanceled(track)
}
