package app.download

import app.media.model.DownloadStatus
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * Downloads of releases for offline use.
 */
interface DownloadInteractor {
    /** Percent done of each running download, by release id. */
    fun downloadProgress(): Flow<Map<String, Int>>

    /** The download status of [releaseId]; null while nothing is known. */
    fun downloadStatus(releaseId: String): Flow<DownloadStatus?>

    /**
     * Downloads [releaseId]; returns when it ended (a cancel is an error with a CancellationException
     * cause). On a metered network it fails with MeteredNetwork unless [allowMetered].
     */
    suspend fun download(releaseId: String, allowMetered: Boolean = false): Result<Unit>

    suspend fun cancelDownload(releaseId: String): Result<Unit>

    /** Deletes the downloaded files of [releaseId]. */
    suspend fun removeDownload(releaseId: String): Result<Unit>
}
