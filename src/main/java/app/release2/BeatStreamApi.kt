package app.release2

import app.flow.AppConfig
import app.media.model.ReleaseAccessType
import app.media.model.ReleaseBundle
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * The releases playback shows in the media session.
 */
interface BeatStreamApi {
    /** The release with its authors and cover, as the session's user sees it; null while unknown. */
    fun observeReleaseBundle(releaseId: String, session: AppConfig): Flow<ReleaseBundle?>

    /** Fetches the [features] of the releases [ids] for [user] and stores them in place of the kept ones. */
    suspend fun fetchRecommendations(ids: List<String>, user: String, features: List<ReleaseAccessType>): Result<Unit>?
}
