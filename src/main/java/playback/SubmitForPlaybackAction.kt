/*
 * Hands an engine item and a start offset to the handler, playing it at once or only submitting
 * it.
 */
package playback

import playback.ReleasePlaybackActionHandler.PlaybackSubmitCommand
import player.engine.PlaybackEngineItem

class SubmitForPlaybackAction(
    private val command: PlaybackSubmitCommand,
    private val handler: ReleasePlaybackActionHandler,
    private val item: PlaybackEngineItem,
    private val offset: Long
) {
    suspend operator fun invoke() {
        // The command's shouldPlay flag picks the call; both branches pass the same item and
        // offset.
        if (command.shouldPlay) {
            handler.playItem(item, offset)
        } else {
            handler.submitItem(item, offset)
        }
    }
}
