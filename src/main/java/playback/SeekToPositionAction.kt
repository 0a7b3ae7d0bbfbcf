package playback

import b8.O0_2
import playback.ReleasePlaybackActionHandler.TrackWithOffset

class SeekToPositionAction(
    private val handler: ReleasePlaybackActionHandler,
    private val action: TrackWithOffset,
    private val shouldPlay: Boolean
) {
    suspend operator fun invoke() {
        // Seek runs before play, so playback starts from the new position.
        handler.playerEngine2.seekTo(O0_2.b(action.trackOffset))
        if (shouldPlay) {
            handler.playerEngine2.play()
        }
    }
}
