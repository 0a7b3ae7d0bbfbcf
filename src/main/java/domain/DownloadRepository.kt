package domain

import app.downloads.DownloadStatus
import app.flow.AppConfig
import app.media.model.DownloadItem
import kotlinx.coroutines.flow.Flow

/**
 * The download rows as the download progress dispatcher counts them: a release's items are its
 * tracks, each downloaded from its url.
 */
interface DownloadRepository {
    /** The number of downloaded items of each release of [userId] not downloaded whole. */
    suspend fun progressFor(userId: String): Map<String, Int>

    /** The number of downloaded items of the release, less those of [urls]. */
    suspend fun releaseSize(userId: String, releaseId: String, urls: List<String>): Int?

    /** The number of items of the release. */
    suspend fun itemSize(releaseId: String): Int

    /** The release's status for the session's user; it ends with the first status that ends the download. */
    fun releaseStatus(session: AppConfig, releaseId: String): Flow<DownloadStatus>

    suspend fun isLastReleaseItem(item: DownloadItem): Boolean

    suspend fun removeFromQueue(item: DownloadItem)
}
