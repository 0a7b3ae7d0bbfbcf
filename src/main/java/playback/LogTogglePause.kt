/*
 * One shared supplier of the fixed message logged when playback toggles to pause.
 */
package playback

object LogTogglePause : Function0<Any> {
    override fun invoke() = "Toggling playback (pause)"
}
