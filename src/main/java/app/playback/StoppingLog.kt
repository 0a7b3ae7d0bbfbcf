/*
 * A function object that returns a fixed message about stopping playback.
 */
package app.playback

object StoppingLog : () -> String {
    override fun invoke() = "Stopping playback"
}
