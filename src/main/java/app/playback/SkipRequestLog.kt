/*
 * A function object that returns a fixed message about skipping a playback request.
 */
package app.playback

object SkipRequestLog : () -> Any {
    override fun invoke() = "Skipping playback request"
}
