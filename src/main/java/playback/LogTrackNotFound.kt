/*
 * Supplies on demand a message naming the release and track ids that could not be found.
 */
package playback

import player.TrackKey

class LogTrackNotFound(private val track: TrackKey) :
    Function0<Any> {
    override fun invoke() = "Cant find track ${track.releaseId}/${track.trackId}"
}
