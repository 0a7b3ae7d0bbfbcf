package download

/**
 * Life-cycle events of one download, keyed by its url.
 */
sealed class DownloadEvent(val url: String) {

    /**
     * [value] is the caller's payload, kept as the download's state until it ends.
     */
    class Started(url: String, val value: Any?) : DownloadEvent(url)

    class Completed(url: String) : DownloadEvent(url)

    class Cancelled(url: String) : DownloadEvent(url)

    class Paused(url: String) : DownloadEvent(url)

    class Failed(url: String, val message: DownloadError, val cause: Throwable) : DownloadEvent(url)
}
