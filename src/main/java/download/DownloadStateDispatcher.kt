package download

/**
 * Holds the state of the downloads in flight, keyed by url, and tells the registered
 * [DownloadListener]s about every event and progress step.
 */
interface DownloadStateDispatcher {

    /**
     * Urls with a download that has started and not yet reached an end event.
     */
    val activeUrls: Set<String>

    fun addListener(listener: DownloadListener)

    fun removeListener(listener: DownloadListener)

    fun dispatch(event: DownloadEvent)

    fun updateProgress(url: String, progress: Int, bytesRead: Long, totalBytesRead: Long)

    /**
     * The value given with [DownloadEvent.Started], or null once the download has ended.
     */
    fun getState(url: String): Any?

    fun isActive(url: String): Boolean
}
