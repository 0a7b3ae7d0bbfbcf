/*
 * Copies each player state into the adapter's progress, then notifies the progress field change.
 */
package app.player

import app.media.model.PlayerState

class ProgressRef(private val receiver: PlayerAdapter) : (PlayerState) -> Unit {

    override fun invoke(state: PlayerState) {
        receiver.progress = state
        receiver.notifyChanged(PlayerAdapter.Field.PROGRESS)
    }
}
