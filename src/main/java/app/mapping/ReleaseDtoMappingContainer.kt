/*
 * Carries optional download state for DTO mapping, with String-keyed maps and a String list, each
 * defaulting to null.
 */
package app.mapping

import app.media.model.DownloadStatus

data class ReleaseDtoMappingContainer(
    val downloadStatuses: Map<String, DownloadStatus>? = null,
    val activeDownloadsProgress: Map<String, Int>? = null,
    val finishedReleases: List<String>? = null,
)
