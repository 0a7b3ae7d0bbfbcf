/*
 * Lays out downloaded content as content/<releaseId>/<trackId> under the app's files directory,
 * creating folders on access, and measures a release folder by summing its file sizes.
 */
package app.browse

import android.content.Context
import java.io.File

class ContentStorage(
    val context: Any
) {
    /**
     * context is cast on every call, so a value that is not a Context throws ClassCastException
     * here.
     */
    fun contentDir(): File = File((context as Context).filesDir, "content").also {
        if (!it.exists()) {
            it.mkdirs()
        }
    }

    fun releaseDir(releaseId: String): File = File(contentDir(), releaseId).also {
        if (!it.exists()) {
            it.mkdirs()
        }
    }

    fun releaseSize(releaseId: String): Long? =
        releaseDir(releaseId).takeIf { it.exists() }?.let { directorySize(it) }

    fun trackFile(releaseId: String, trackId: String): File =
        File(releaseDir(releaseId), trackId)

    companion object {
        fun directorySize(directory: File): Long {
            var size: Long = 0
            // A folder whose listing comes back null counts as 0 bytes.
            for (file in directory.listFiles() ?: emptyArray()) {
                size += if (file.isFile) file.length() else directorySize(file)
            }
            return size
        }
    }
}
