/*
 * Groups a download status with file paths and optional encrypted URLs.
 */
package app.mapping

import app.media.model.DownloadStatus2

data class DownloadItemMappingContainer(
    val status: DownloadStatus2,
    val filePaths: Map<String, String>,
    val encryptedUrls: Map<String, String>?
)
