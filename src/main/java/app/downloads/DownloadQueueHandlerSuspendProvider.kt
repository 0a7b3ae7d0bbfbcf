package app.downloads

import android.content.Context
import app.download.DownloadConfiguration
import app.download.NetworkType
import app.download.queue.api.DownloadQueue
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DownloadQueueHandlerSuspendProvider(
    private val downloadQueueHandlerFactory: Context,
    private val downloadQueue: DownloadQueue,
    private val downloader: TrackDownloader,
    private val authProvider: Clock,
    private val sessionStore: SessionStore,
    private val trackRepository: DownloadRepository,
    private val configProvider: SessionTokenProvider,
) {
    private val mutex = Mutex()

    private lateinit var downloadQueueHandler: DownloadQueueHandler

    /**
     * This check takes no lock. init() rechecks under the mutex, so concurrent first calls
     * initialize only once.
     */
    suspend fun get(): DownloadQueueHandler {
        if (!::downloadQueueHandler.isInitialized) {
            init()
        }
        return downloadQueueHandler
    }

    suspend fun init() {
        mutex.withLock {
            if (!::downloadQueueHandler.isInitialized) {
                logInfo { "Initializing DownloaderQueueHandler" }
                // Suspends until the session flow emits its first value.
                val userId = configProvider.session.first()
                trackRepository.prepareDownloads(userId = userId)
                // Downloads still IN_PROGRESS are reset to PENDING before the queue handler is
                // configured.
                trackRepository.updateStatuses(
                    userId, arrayOf(
                        DownloadStatus.IN_PROGRESS
                    ), DownloadStatus.PENDING
                )
                // The unmetered preference is read once here, so later changes do not alter this
                // configuration.
                val configuration = DownloadConfiguration(
                    context = downloadQueueHandlerFactory,
                    queue = downloadQueue,
                    downloader = downloader,
                    authProvider = authProvider,
                    networkType = sessionStore
                        .preferences()
                        .unmeteredOnly
                        .distinctUntilChanged()
                        .first()
                        .let { unmetered ->
                            when (unmetered) {
                                true -> NetworkType.UNMETERED
                                else -> NetworkType.ANY
                            }
                        }
                )
                // Must run before the instance is read. checkNotNull throws IllegalStateException
                // if the registry still has no instance.
                QueueHandlerRegistry.initWithConfiguration(configuration = configuration)
                downloadQueueHandler = checkNotNull(QueueHandlerRegistry.instance) {
                    "Downloader Queue Handler is not initialized, initWithConfiguration() should" +
                            " be called before requesting an instance"
                }
            }
        }
    }
}
