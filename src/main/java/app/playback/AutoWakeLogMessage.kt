/*
 * Lazy log text for applying automatic wake mode to an item.
 */
package app.playback

object AutoWakeLogMessage : () -> String {
    override fun invoke(): String {
        return "Applying automatic wake mode for current item"
    }
}
