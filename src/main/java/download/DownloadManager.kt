package download

import java.io.File
import sdk.logging.logDebug
import sdk.logging.logWarn

/**
 * Public-facing download coordinator: validates incoming URLs, tracks in-flight
 * downloads via [DownloadStateDispatcher], and delegates actual transfer work to [DownloadHandler].
 * Control operations (cancel/pause) only flip flags inside the active downloads map.
 */
class DownloadManager(
    private val handler: DownloadHandler,
    private val stateDispatcher: DownloadStateDispatcher,
    private val urlValidator: UrlValidator
) : DownloadManagerApi {

    override val activeUrls: Collection<String>
        get() = stateDispatcher.activeUrls

    override fun addListener(listener: DownloadListener) {
        stateDispatcher.addListener(listener)
    }

    override fun removeListener(listener: DownloadListener) {
        stateDispatcher.removeListener(listener)
    }

    override fun getState(url: String): Any? {
        return stateDispatcher.getState(url)
    }

    override fun cancel(url: String) {
        // Only URLs the dispatcher reports as active get flagged; others only log a warning, and
        // nothing is thrown.
        if (stateDispatcher.isActive(url)) {
            handler.logDebug {
                url.cancellingRequestedMessage()
            }
            handler.activeDownloads[url] = true // true marks a cancel
        } else {
            logWarn {
                "No active download for $url, cancel skipped"
            }
        }
    }

    override fun pause(url: String) {
        // Same rule as cancel; the two differ only in the flag value stored.
        if (stateDispatcher.isActive(url)) {
            handler.logDebug {
                url.pausingRequestedMessage()
            }
            // false marks a pause
            handler.activeDownloads[url] = false
        } else {
            logWarn {
                "No active download for $url, pause skipped"
            }
        }
    }


    /**
     * Validates the URL via [urlValidator] (surfaces [IllegalArgumentException] to callers),
     * skips duplicate active downloads, then hands off to
     * [DownloadHandler.download].
     *
     * @throws IllegalArgumentException if the URL is invalid (Based on provided UrlValidator)
     */
    override suspend fun download(
        url: String,
        destinationFile: File,
        config: DownloadConfig,
        payload: Any?
    ) {
        // Validation runs first, so an invalid URL throws before the duplicate check is reached.
        if (!urlValidator.isValid(url)) {
            throw IllegalArgumentException("Invalid or unsupported URL format")
        }
        if (stateDispatcher.isActive(url)) {
            logWarn {
                "Download of $url is already active"
            }
            // A duplicate request returns normally without reaching the handler; only the warning
            // records it.
            return
        }
        // No catch here, so any exception from the handler propagates to the caller unchanged.
        handler.download(url, destinationFile, config.chunkListenerFactory, payload)
    }
}
