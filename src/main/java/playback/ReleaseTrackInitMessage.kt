/*
 * Supplies the debug-log text that ReleaseTrackSwitchingTracker.init writes when it starts.
 */
package playback

internal object ReleaseTrackInitMessage : () -> Any {

    override fun invoke(): Any =
        "Initializing ReleaseTrackSwitchingTracker"
}
