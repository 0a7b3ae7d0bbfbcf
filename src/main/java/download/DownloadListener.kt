package download

/**
 * Callbacks of [DownloadStateDispatcher]; state is the payload the download was started with.
 */
interface DownloadListener {
    fun onStarted(url: String)

    fun onProgress(url: String, state: Any?, percent: Int, downloaded: Long, total: Long)

    fun onCompleted(state: Any?, url: String)

    fun onCancelled(state: Any?, url: String)

    fun onPaused(state: Any?, url: String)

    fun onFailed(url: String, state: Any?, message: DownloadError, cause: Throwable)
}
