/*
 * Receives a PlaybackState as a one-argument function and forwards it to the views of the
 * fragment's binding.
 */
package release.details

import playback.PlaybackState

/** Applies the playback state to both play buttons. */
internal class SetPlaybackStateListener(private val receiver: ReleaseDetailsFragment) :
    Function1<PlaybackState, kotlin.Unit> {

    override fun invoke(playbackState: PlaybackState) {
        // With no binding the state is dropped, not kept for later.
        val binding = receiver.binding ?: return

        binding.btnPrimaryPlay.playbackState = playbackState
        binding.btnSecondaryPlay.playbackState = playbackState
    }
}
