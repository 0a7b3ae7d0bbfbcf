package downloads

import java.io.File

/** The user's downloaded files under [directory]; a logout deletes them. */
class DownloadController(private val directory: File) {
    fun clearDownloads() {
        directory.listFiles()?.forEach { it.deleteRecursively() }
    }
}
