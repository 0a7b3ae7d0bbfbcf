/*
 * Supplies a log line with the track id of a seek inside the currently active track.
 */
package playback

import playback.ReleasePlaybackActionHandler.TrackWithOffset

class LogSeekActiveTrack(private val action: TrackWithOffset) :
    Function0<Any> {
    override fun invoke() = "Seeking active track: ${action.track.id}"
}
