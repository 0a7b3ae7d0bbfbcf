package app.downloads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class DownloadQueueScope(
    val downloadQueueHandlerProvider: DownloadQueueHandlerSuspendProvider,
) : CoroutineScope {
    /**
     * Created once, so every access shares one SupervisorJob on Dispatchers.IO.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
}
