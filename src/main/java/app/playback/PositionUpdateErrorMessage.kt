/*
 * Log text for a playback progress update that could not be sent.
 */
package app.playback

object PositionUpdateErrorMessage : () -> String {
    override fun invoke(): String {
        return "Unable to send playback progress update"
    }
}
