/*
 * Seeks the handler's playerEngine2 to a track offset and then starts playback only when asked to.
 */
package playback

import java.util.concurrent.TimeUnit
import playback.ReleasePlaybackActionHandler.TrackWithOffset

class SeekToPositionAction(
    private val handler: ReleasePlaybackActionHandler,
    private val action: TrackWithOffset,
    private val shouldPlay: Boolean
) {
    suspend operator fun invoke() {
        // trackOffset is in seconds and seekTo takes milliseconds, so an offset of 90 becomes
        // 90000.
        handler.playerEngine2.seekTo(TimeUnit.SECONDS.toMillis(action.trackOffset.toLong()))
        if (shouldPlay) {
            handler.playerEngine2.play()
        }
    }
}
