/*
 * Builds a log message that includes the position discontinuity reason code.
 */
package app.playback

internal class DiscontinuityLog(
    private val reason: Int,
) : () -> String {
    override fun invoke() = "Position discontinuity: $reason"
}
