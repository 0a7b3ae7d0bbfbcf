/*
 * Writes the playback flag to the adapter before signalling the playback state field change.
 */
package app.player

class PlaybackStateRef(private val receiver: PlayerAdapter) : (Boolean) -> Unit {

    override fun invoke(playbackState: Boolean) {
        receiver.playbackState = playbackState
        receiver.notifyChanged(PlayerAdapter.Field.PLAYBACK_STATE)
    }
}
