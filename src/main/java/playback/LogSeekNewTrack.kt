/*
 * Supplies a log line with the track id of a seek that lands in another track.
 */
package playback

import playback.ReleasePlaybackActionHandler.TrackWithOffset

class LogSeekNewTrack(private val action: TrackWithOffset) :
    Function0<Any> {
    override fun invoke() = "Seeking within new track: ${action.track.id}"
}
