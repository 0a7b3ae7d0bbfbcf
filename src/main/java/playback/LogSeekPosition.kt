/*
 * Lazily formats a message giving a target seek position and its release.
 */
package playback

class LogSeekPosition(
    private val position: Int,
    private val releaseId: String
) : Function0<Any> {
    override fun invoke() = "Seeking position $position within release $releaseId"
}
