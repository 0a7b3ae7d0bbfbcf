/*
 * Log text for seeking back to zero when the start position overshoots.
 */
package app.playback

object ResetPositionLogMessage : () -> String {
    override fun invoke(): String {
        return "Resetting initial position"
    }
}
