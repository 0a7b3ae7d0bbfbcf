package app.player

/**
 * What the player's note bookmark asks for ([PlaybackStateHandler] answers it): the playing track of
 * a release and where it stands, or an item that takes no bookmark.
 */
sealed class BookmarkState {
    data class Bookmark(val releaseId: String, val id: String?, val progress: Int?) : BookmarkState()
    object Unsupported : BookmarkState()
}
