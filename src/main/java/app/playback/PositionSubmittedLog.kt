/*
 * A function object that returns a fixed message about a submitted playback position.
 */
package app.playback

object PositionSubmittedLog : () -> Any {
    override fun invoke() = "New playback position submitted"
}
