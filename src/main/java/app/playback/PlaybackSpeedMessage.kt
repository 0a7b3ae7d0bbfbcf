/*
 * Log text reporting the new playback speed as a float.
 */
package app.playback

class PlaybackSpeedMessage(private val speed: Float) : () -> String {
    override fun invoke(): String {
        return "Changing playback speed: $speed"
    }
}
