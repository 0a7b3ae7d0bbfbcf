/*
 * Builds a resume log message with the current item's hash, or null when there is no item.
 */
package app.playback

internal class ResumingLog(
    private val handler: ExoPlayerPlaybackHandler,
) : () -> String {
    override fun invoke() = "Resuming playback ${handler.currentItem()?.let { handler.itemHash(it) }}"
}
