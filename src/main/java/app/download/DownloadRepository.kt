package app.download

import app.result.Result
import downloads.DownloadController

/**
 * The releases downloaded to the device, as the settings' storage section shows and clears them.
 */
interface DownloadRepository {
    /** The downloaded files. */
    val dataSource: DownloadController

    /** Bytes taken by all downloads; null when they can't be measured. */
    suspend fun totalSize(): Long?

    /** Bytes taken by the downloads of the releases the user has finished; null when unknown. */
    suspend fun downloadedSize(): Long?

    /** Deletes every downloaded release. */
    suspend fun deleteAllReleases(): Result<Unit>

    /** The releases [userId] has downloads of. */
    suspend fun getDownloadedReleaseIds(userId: String): List<String>

    /** Deletes the downloads of the finished releases. */
    suspend fun deleteFinishedReleases(): Result<Unit>
}
