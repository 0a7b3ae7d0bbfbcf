/*
 * A function object that returns a fixed message about resetting playback.
 */
package app.playback

object ResetLog : () -> Any {
    override fun invoke() = "Resetting playback"
}
