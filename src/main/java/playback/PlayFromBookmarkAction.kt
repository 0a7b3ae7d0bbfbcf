/*
 * Starts playback from a bookmark by first preparing the handler, then delegating to its playback
 * starter and returning whatever that call yields.
 */
package playback

import app.media.model.Bookmark

// Custom callable class to play from bookmark
class PlayFromBookmarkAction(
    private val controller: ReleasePlaybackActionHandler,
    private val bookmarkId: String,
    private val bookmark: Bookmark
) {
    suspend operator fun invoke(): Any? {
        controller.prepareForPlayback()
        return controller.playbackStarter.playFromBookmark(bookmarkId, bookmark)
    }
}
