/*
 * A function object that returns a fixed message about dispatching a release.
 */
package app.playback

internal object DispatchingReleaseLog : () -> Any {
    override fun invoke() = "Dispatching release"
}
