package app.release2

import app.media.model.ReleaseBundle
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * What the screens do with one release and the user's lists: fetch and observe it, rate it, keep
 * it among the favourites.
 */
interface ReleaseApi {
    /** Fetches the release [releaseId] and stores it, so [observeRelease] emits it. */
    suspend fun getRelease(releaseId: String): Result<Unit>

    /** The stored release [releaseId]; null while it is not stored. */
    fun observeRelease(releaseId: String): Flow<ReleaseBundle?>

    suspend fun addRating(rating: Int, review: String, releaseId: String): Result<Unit>

    suspend fun editRating(rating: Int, ratingId: String, review: String, releaseId: String): Result<Unit>

    /** Fetches the releases [query] selects for the user [userId]. */
    suspend fun followUser(query: ReleaseQuery, userId: String): Result<Unit>

    /** Adds the release [releaseId] to the favourites of the user [userId]. */
    suspend fun updatePlaylist(releaseId: String, userId: String): Result<Unit>

    /** Removes the release [releaseId] from the favourites of the user [userId]. */
    suspend fun renamePlaylist(releaseId: String, userId: String): Result<Unit>

    /** The stored releases [options] selects for the user ids [session] emits. */
    fun observeNowPlaying(session: Flow<String>, options: ReleaseQuery): Flow<List<ReleaseBundle>>

    /** How many stored releases [options] selects for the user ids [session] emits. */
    fun observeReleaseCount(session: Flow<String>, options: ReleaseQuery): Flow<Int>
}
