package download

/**
 * State of an active download: the payload it was started with and its last progress.
 */
class DownloadState(val url: String, val value: Any?) {
    var percent: Int = 0
    var downloaded: Long = 0L
    var total: Long = 0L
}
