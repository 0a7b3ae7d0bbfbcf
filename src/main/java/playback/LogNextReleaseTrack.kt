/*
 * Formats a lazy log line showing the release id and track count from a track state.
 */
package playback

import player.ReleaseTrackState

class LogNextReleaseTrack(private val state: ReleaseTrackState) :
    Function0<Any> {
    override fun invoke() = "Switching to next release track (${state.releaseId}/${state.trackCount})"
}
