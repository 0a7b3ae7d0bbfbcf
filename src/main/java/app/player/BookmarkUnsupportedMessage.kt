/*
 * Returns a fixed error text for bookmarking an unsupported playback item.
 */
package app.player

object BookmarkUnsupportedMessage : () -> Any {
    override fun invoke(): Any = "Unable to create bookmark: non supported playback item"
}
