/*
 * Verbose log text for the start of preparation and the duration lookup.
 */
package app.playback

object PrepareLogMessage : () -> String {
    override fun invoke(): String {
        return "Playback preparation, retrieving duration"
    }
}
