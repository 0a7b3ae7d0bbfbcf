/*
 * One shared supplier of a fixed message for when no release has progress.
 */
package playback

object LogNoLatestProgress : Function0<Any> {
    override fun invoke() = "No latest progress available for any release"
}
