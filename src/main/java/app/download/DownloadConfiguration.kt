package app.download

import android.content.Context
import app.download.queue.api.DownloadQueue
import app.download.storage.DownloadStorage
import download.DownloadListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Configuration for the download manager
 *
 * @param context the android context
 * @param downloadQueue the queue that initially holds and manages the different download tasks
 * @param fileCache the specific storage implementation for the download manager to store files in
 * @param httpClient the okhttp client to be used for download requests
 * @param downloadListener the listener with the callback functions for the download manager
 * @param networkType the network the download work waits for
 * @property interceptors The list of [Interceptor] objects to be used by the download manager. Always none.
 * @property networkInterceptors The list of [Interceptor] objects to be used in the okhttp client. Always none.
 * @property maxParallelDownloads The maximum number of downloads that can happen concurrently, 15.
 * @property maxRetries The maximum number of times a failed download will be retried, 2.
 */
class DownloadConfiguration(
    val context: Context,
    val downloadQueue: DownloadQueue,
    val fileCache: DownloadStorage? = null,
    val httpClient: OkHttpClient? = null,
    val downloadListener: DownloadListener? = null,
    val networkType: NetworkType = NetworkType.Connected,
) {
    /**
     * Fixed at null rather than taken from the constructor, so callers cannot supply interceptors
     * here; null means none are added.
     */
    val interceptors: List<Interceptor>? = null
    val networkInterceptors: List<Interceptor>? = null
    /**
     * Hard-coded limits; callers cannot override them through the constructor.
     */
    val maxParallelDownloads: Int = 15
    /**
     * Two retries means a failing download is attempted at most three times.
     */
    val maxRetries: Int = 2
}
