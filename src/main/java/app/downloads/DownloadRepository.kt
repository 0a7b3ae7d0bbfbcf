package app.downloads

import app.flow.AppConfig
import app.media.model.DownloadStatus
import kotlinx.coroutines.flow.Flow

/**
 * The downloads of releases, as playback asks about them.
 */
interface DownloadRepository {
    /** The download status of the release for the session's user, null while it has none. */
    fun observeDownloadStatus(session: AppConfig, releaseId: String): Flow<DownloadStatus?>
}
