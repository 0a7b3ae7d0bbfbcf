/*
 * Produces on demand a log line naming the release whose playback began.
 */
package playback

class LogPlaybackInitiated(private val releaseId: String) : Function0<Any> {
    override fun invoke() = "Release playback initiated: $releaseId"
}
