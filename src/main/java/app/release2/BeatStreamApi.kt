package app.release2

import app.flow.AppConfig
import app.media.model.ReleaseBundle
import kotlinx.coroutines.flow.Flow

/**
 * The releases playback shows in the media session.
 */
interface BeatStreamApi {
    /** The release with its authors and cover, as the session's user sees it; null while unknown. */
    fun observeReleaseBundle(releaseId: String, session: AppConfig): Flow<ReleaseBundle?>
}
