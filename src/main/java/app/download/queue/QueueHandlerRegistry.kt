package app.download.queue

import android.content.Context
import app.download.DownloadConfiguration
import app.download.NetworkType
import app.download.core.Downloader
import app.download.storage.DownloadStorage
import download.DownloadClient
import download.DownloadHandler
import download.DownloadManager
import download.StateDispatcher
import download3.DownloadScheduler
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Holds the queue handler of the process, for the download worker that WorkManager creates.
 */
object QueueHandlerRegistry {
    @Volatile
    var instance: DownloadQueueHandler? = null
        private set

    internal var scheduler: DownloadScheduler? = null
        private set

    /**
     * Builds the download stack once: DownloadManager on the configured OkHttp client, the
     * parallel queue handler over it, and the scheduler that enqueues the download worker for
     * [networkType]. Later calls for the same application keep the first set-up.
     */
    @Synchronized
    fun initWithConfiguration(configuration: DownloadConfiguration, networkType: NetworkType = configuration.networkType) {
        if (instance != null && scheduler?.context == configuration.context) return
        val client = (configuration.httpClient ?: OkHttpClient()).newBuilder().apply {
            configuration.interceptors?.forEach { addInterceptor(it) }
            configuration.networkInterceptors?.forEach { addNetworkInterceptor(it) }
        }.build()
        // Download urls are absolute (signed), so the base url is never used.
        val downloadClient = Retrofit.Builder().baseUrl("http://localhost/").client(client).build()
            .create(DownloadClient::class.java)
        val stateDispatcher = StateDispatcher()
        val manager = DownloadManager(DownloadHandler(stateDispatcher, downloadClient), stateDispatcher) {
            it.toHttpUrlOrNull() != null
        }
        configuration.downloadListener?.let { manager.addListener(it) }
        val handler = ParallelDownloadQueueHandler(
            Downloader(manager),
            configuration.downloadQueue,
            configuration.fileCache ?: DownloadStorage { _, _ -> null },
            configuration.maxParallelDownloads,
        )
        instance = handler
        scheduler = DownloadScheduler(configuration.context, handler, networkType)
    }
}
