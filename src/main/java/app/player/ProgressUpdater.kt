/*
 * Copies a player state's max and progress into the progress bar.
 */
package app.player

import app.media.model.PlayerState
import ui.binding.PlayerBinding

internal class ProgressUpdater(
    private val binding: PlayerBinding
) : Function1<PlayerState, Unit> {
    override fun invoke(state: PlayerState) {
        binding.progress.run {
            val max = state.max
            // Max is set before progress so that a progress above the old max isn't clamped to it.
            if (this.max != max) {
                this.max = max
            }
            progress = state.progress
        }
    }

}
