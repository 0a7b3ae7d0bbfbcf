/*
 * Lazily builds the single DownloadQueueHandler on first demand, after preparing the current
 * user's stored downloads. get() checks for it without locking and falls back to init(), which
 * checks again under a mutex. init() reads the session's user, sets in-progress items back to
 * pending, and picks a network type from the Wi-Fi preference. It then configures
 * QueueHandlerRegistry and keeps the instance it exposes.
 */
package app.downloads

import android.content.Context
import app.download.DownloadConfiguration
import app.download.NetworkType
import app.download.queue.api.DownloadQueue
import app.download.queue.DownloadQueueHandler
import app.download.queue.QueueHandlerRegistry
import app.download.storage.DownloadStorage as TrackDownloader
import app.media.model.DownloadStatus2 as DownloadStatus
import app.preferences.SettingsInteractor as SessionStore
import app.session.SessionTokenProvider
import okhttp3.OkHttpClient as Clock
import sdk.logging.logInfo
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
    /**
     * Serializes init() so that concurrent callers of get() do not both configure the registry.
     */
    private val mutex = Mutex()

    /**
     * Assigned only inside init() under the mutex. Reading it earlier throws, hence the
     * isInitialized checks.
     */
    private lateinit var downloadQueueHandler: DownloadQueueHandler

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
                val userId = configProvider.getSession().first()
                trackRepository.prepareDownloads(userId = userId)
                // Any item still marked IN_PROGRESS is set back to PENDING before the queue is
                // configured.
                trackRepository.updateStatuses(
                    userId, arrayOf(
                        DownloadStatus.IN_PROGRESS
                    ), DownloadStatus.PENDING
                )
                val configuration = DownloadConfiguration(
                    context = downloadQueueHandlerFactory,
                    downloadQueue = downloadQueue,
                    fileCache = downloader,
                    httpClient = authProvider,
                    networkType = sessionStore
                        .downloadOnWifi
                        .flow
                        .distinctUntilChanged()
                        .first()
                        .let { unmetered ->
                            when (unmetered) {
                                // A true downloadOnWifi value limits downloads to non-metered
                                // networks; any other value allows any connected network.
                                true -> NetworkType.NonMetered
                                else -> NetworkType.Connected
                            }
                        }
                )
                QueueHandlerRegistry.initWithConfiguration(configuration = configuration)
                // checkNotNull throws IllegalStateException with this message if the registry
                // still has no instance after configuration.
                downloadQueueHandler = checkNotNull(QueueHandlerRegistry.instance) {
                    "Downloader Queue Handler is not initialized, initWithConfiguration() should" +
                            " be called before requesting an instance"
                }
            }
        }
    }
}
