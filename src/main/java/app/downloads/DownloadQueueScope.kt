package app.downloads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class DownloadQueueScope(
    val downloadQueueHandlerProvider: DownloadQueueHandlerSuspendProvider,
) : CoroutineScope {
    /**
     * A getter, so every access creates a new SupervisorJob on Dispatchers.IO.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.IO
}
