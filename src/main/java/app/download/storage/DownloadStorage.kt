package app.download.storage

import download.DownloadConfig

/**
 * Gives the download options of a queued item, such as the chunk listener its file needs.
 */
fun interface DownloadStorage {
    fun entryFor(tag: Any?, url: String): DownloadConfig?
}
