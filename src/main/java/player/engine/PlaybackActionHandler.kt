package player.engine

import app.media.model.Bookmark
import app.result.Result

/**
 * Starts playback of a release for one kind of playable item; the bookmark screens play through it.
 */
interface PlaybackActionHandler {
    /** Plays the release [releaseId] from its stored bookmark [bookmarkId]. */
    suspend fun playFromBookmarkId(bookmarkId: String, releaseId: String): Result<Unit>

    /** Plays the release [releaseId] from the position [bookmark] holds. */
    suspend fun playBookmark(releaseId: String, bookmark: Bookmark): Result<Unit>
}
