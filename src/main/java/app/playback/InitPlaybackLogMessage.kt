/*
 * Lazy log text emitted just before playback is set to start.
 */
package app.playback

object InitPlaybackLogMessage : () -> String {
    override fun invoke(): String {
        return "Initializing playback"
    }
}
