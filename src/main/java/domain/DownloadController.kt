package domain

/**
 * Stops downloads, as the download progress dispatcher asks when the downloader cancels an item.
 */
interface DownloadController {
    /** Cancels the download of the whole release. */
    suspend fun cancelItem(releaseId: String)
}
