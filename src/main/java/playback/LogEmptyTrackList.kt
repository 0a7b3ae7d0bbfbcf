/*
 * Builds, only when invoked, a log line naming a release that has no tracks.
 */
package playback

class LogEmptyTrackList(private val releaseId: String) :
    Function0<Any> {
    override fun invoke() =
        "Track list is empty for release $releaseId, skipping playback initiation"
}
