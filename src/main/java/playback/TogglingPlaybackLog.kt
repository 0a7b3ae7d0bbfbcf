/*
 * Text of the log message for toggling playback.
 */
package playback

internal object TogglingPlaybackLog : () -> String {
    override fun invoke() = "Toggling playback"
}
