/*
 * Pairs a download URL with its destination file and an optional tag.
 */
package download2

import app.media.model.DownloadItem
import java.io.File

data class DownloadTarget(
    val url: String,
    val file: File,
    val tag: DownloadItem?,
)
