/*
 * Builds a seek log message with the target position and the current item's hash, or null.
 */
package app.playback

internal class SeekLog(
    private val positionMs: Long,
    private val handler: ExoPlayerPlaybackHandler,
) : () -> String {
    override fun invoke() = "Seeking to position: $positionMs (${handler.currentItem()?.let { handler.itemHash(it) }})"
}
