package download

/**
 * Keeps the state of the downloads under way, by URL (StateDispatcher is the implementation).
 * Only the members that need no more than URLs and counters stand here yet; the events and
 * listeners come with the download area.
 */
interface DownloadStateDispatcher {
    val activeUrls: Set<String>

    fun updateProgress(url: String, percent: Int, downloaded: Long, total: Long)

    fun getState(url: String): Any?

    fun isActive(url: String): Boolean
}
