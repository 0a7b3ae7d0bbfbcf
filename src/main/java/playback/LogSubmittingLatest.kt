/*
 * Lazily formats a message embedding a track key's string form for latest-release submission.
 */
package playback

import player.TrackKey

class LogSubmittingLatest(private val key: TrackKey) :
    Function0<Any> {
    override fun invoke() = "Submitting latest release using progress: $key"
}
