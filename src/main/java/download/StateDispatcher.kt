package download

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * [DownloadStateDispatcher] implementation backed by [ConcurrentHashMap] for state
 * and [CopyOnWriteArraySet] for listeners. The CopyOnWriteArraySet allows safe
 * concurrent iteration and registration without external synchronization.
 */
internal class StateDispatcher : DownloadStateDispatcher {

    private val activeDownloads = ConcurrentHashMap<String, DownloadState>()
    private val listeners = CopyOnWriteArraySet<DownloadListener>()

    /**
     * Live key view of the map, not a copy: it reflects later starts and ends, and iterating it
     * never throws ConcurrentModificationException.
     */
    override val activeUrls: Set<String>
        get() = activeDownloads.keys

    override fun addListener(listener: DownloadListener) {
        // Set semantics: adding the same listener twice keeps a single entry.
        listeners.add(listener)
    }

    override fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    /**
     * Dispatches the [DownloadEvent] after updating internal state.
     * Every event other than [DownloadEvent.Started] removes the URL from the
     * active downloads and hands its last state to the listeners.
     */
    override fun dispatch(event: DownloadEvent) = when (event) {

        is DownloadEvent.Started -> {
            // A repeated Started for the same URL replaces the stored state, discarding earlier
            // progress.
            activeDownloads[event.url] = DownloadState(event.url, event.value)
            listeners.forEach { it.onStarted(event.url) }
        }

        is DownloadEvent.Cancelled -> {
            // Read before removal, since afterwards getState returns null; listeners still fire,
            // with null, if the URL was never active.
            val state = getState(event.url)
            activeDownloads.remove(event.url)
            listeners.forEach { it.onCancelled(state, event.url) }
        }

        is DownloadEvent.Completed -> {
            val state = getState(event.url)
            activeDownloads.remove(event.url)
            listeners.forEach { it.onCompleted(state, event.url) }
        }

        is DownloadEvent.Paused -> {
            val state = getState(event.url)
            activeDownloads.remove(event.url)
            listeners.forEach { it.onPaused(state, event.url) }
        }

        is DownloadEvent.Failed -> {
            val state = getState(event.url)
            activeDownloads.remove(event.url)
            listeners.forEach { it.onFailed(event.url, state, event.message, event.cause) }
        }

    }

    /**
     * Updates progress stats on the stored state and synchronously notifies
     * all [DownloadListener.onProgress] callbacks.
     */
    override fun updateProgress(url: String, percent: Int, downloaded: Long, total: Long) =
        when (val status = activeDownloads[url]) {
            is DownloadState ->
            {
                // Reached only for active URLs; updates for unknown ones fall to the else branch
                // and are dropped without notifying.
                status.percent = percent
                status.downloaded = downloaded
                status.total = total
                // Listeners receive the stored value from getState, not the DownloadState holding
                // these counters.
                listeners.forEach { it.onProgress(url, getState(url), percent, downloaded, total) }
            }

            else -> {}
        }


    override fun getState(url: String): Any? = activeDownloads[url]?.value
    override fun isActive(url: String): Boolean = activeDownloads.containsKey(url)

}
