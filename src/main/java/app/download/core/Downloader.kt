package app.download.core

import download.DownloadConfig
import download.DownloadError
import download.DownloadListener
import download.DownloadManagerApi
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The download queue's view of a [DownloadManagerApi]: starts downloads without suspending and
 * passes the manager's events on to [DownloadObserver]s, with the payload as tag.
 */
class Downloader(
    private val manager: DownloadManagerApi,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {
    private val observers = CopyOnWriteArraySet<DownloadObserver>()

    private val events = object : DownloadListener {
        override fun onStarted(url: String) = Unit

        override fun onProgress(url: String, state: Any?, percent: Int, downloaded: Long, total: Long) =
            observers.forEach { it.onProgress(url, state, percent, downloaded, total) }

        override fun onCompleted(state: Any?, url: String) = observers.forEach { it.onCompleted(state, url) }

        override fun onCancelled(state: Any?, url: String) = observers.forEach { it.onCancelled(url) }

        override fun onPaused(state: Any?, url: String) = observers.forEach { it.onPaused(state, url) }

        override fun onFailed(url: String, state: Any?, message: DownloadError, cause: Throwable) =
            observers.forEach { it.onError(url, state, message, cause) }
    }

    init {
        manager.addListener(events)
    }

    fun urls(): Collection<String> = manager.activeUrls

    fun pause(url: String) = manager.pause(url)

    fun cancel(url: String) = manager.cancel(url)

    /**
     * The tag of the active download of url, null when none is active.
     */
    fun fileFor(url: String): Any? = manager.getState(url)

    fun addListener(observer: DownloadObserver) {
        observers.add(observer)
    }

    fun removeListener(observer: DownloadObserver) {
        observers.remove(observer)
    }

    /**
     * Returns at once; the outcome arrives as an observer event. A download the manager refuses
     * (an invalid url) is reported as an error.
     */
    fun download(url: String, file: File, entry: DownloadConfig?, tag: Any?) {
        scope.launch {
            try {
                manager.download(url, file, entry ?: DownloadConfig(), tag)
            } catch (e: IllegalArgumentException) {
                observers.forEach { it.onError(url, tag, DownloadError.CONTENT_UNAVAILABLE, e) }
            }
        }
    }
}
