/*
 * Collects the tracker's progress flow through a state collector wrapped in a forwarding
 * collector, suspending while the flow runs.
 */
package playback

internal class ReleaseFinishTrackerInitCoroutine(private val tracker: ReleaseFinishTracker) {

    suspend operator fun invoke() {
        val collector = ReleaseFinishForwardingCollector(ReleaseFinishStateCollector(tracker))
        tracker.progressProvider.observeProgress().collect(collector)
    }
}
