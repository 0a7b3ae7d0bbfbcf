package bookmark

import app.media.model.Bookmark
import app.media.model.ReadingPosition
import app.result.Result
import kotlinx.coroutines.flow.Flow
import playback.model.PlaybackProgress

/**
 * The user's bookmarks of a release: stored locally, created and deleted on the server. Each call
 * names the signed-in user by their session's user id.
 */
interface BookmarkRepository {
    fun observe(userIds: Flow<String>, releaseId: String): Flow<List<Bookmark>>

    /** A bookmark of [itemId] (a track or a chapter) at [position]. */
    suspend fun create(userId: String, releaseId: String, itemId: String, position: ReadingPosition, note: String? = null): Result<Unit>

    /** A bookmark where [progress] stands now. */
    suspend fun createFromPlayback(userId: String, releaseId: String, progress: PlaybackProgress): Result<Unit>

    suspend fun delete(userId: String, bookmarkId: String): Result<Unit>

    /** Fetches the release's bookmarks from the server into the local store. */
    suspend fun fetch(userId: String, releaseId: String): Result<Unit>
}
