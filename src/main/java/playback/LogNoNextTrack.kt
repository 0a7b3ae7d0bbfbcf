/*
 * One shared supplier of a fixed message for when no next track exists.
 */
package playback

object LogNoNextTrack : Function0<Any> {
    override fun invoke() = "No next track available"
}
