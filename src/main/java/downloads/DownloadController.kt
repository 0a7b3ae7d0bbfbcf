package downloads

import java.io.File

/**
 * The user's downloaded files under [directory]; a logout deletes them, and with them the download
 * rows ([clearRows]), which would otherwise show the releases as downloaded with no files.
 */
class DownloadController(private val directory: File, private val clearRows: suspend () -> Any? = {}) {
    suspend fun clearDownloads() {
        directory.listFiles()?.forEach { it.deleteRecursively() }
        clearRows()
    }
}
