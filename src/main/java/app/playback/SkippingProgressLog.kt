/*
 * A function object that returns a fixed message about skipping progress dispatch on a
 * discontinuity.
 */
package app.playback

internal object SkippingProgressLog : () -> Any {
    override fun invoke() = "Skipping progress dispatch on discontinuity"
}
