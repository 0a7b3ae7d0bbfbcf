/*
 * Builds a pause log message with the current item's hash, or null when there is no item.
 */
package app.playback

internal class PausingLog(
    private val handler: ExoPlayerPlaybackHandler,
) : () -> String {
    override fun invoke() = "Pausing playback ${handler.currentItem()?.let { handler.itemHash(it) }}"
}
