/*
 * Toggles playback, attributing it to the player screen, and forwards any Result.Error to the view
 * model's handleEvent.
 */
package app.player

import tracking.PlaybackSource
import app.result.Result

class TogglePlaybackAction(private val viewModel: PlayerViewModel) {

    suspend fun run() {
        val result = viewModel.playerRepository.playback.togglePlayback(
            PlaybackSource.PLAYER_SCREEN
        )

        if (result is Result.Error) {
            viewModel.handleEvent(result.error)
        }
    }

}
