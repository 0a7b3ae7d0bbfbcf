package domain

import kotlinx.coroutines.flow.SharedFlow

/**
 * Percent downloaded of each release being downloaded, by release id.
 */
interface DownloadProgressSource {
    val downloadsProgress: SharedFlow<Map<String, Int>>

    fun clearReleaseProgress(releaseId: String)
}
