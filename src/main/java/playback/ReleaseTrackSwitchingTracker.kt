package playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ReleaseTrackSwitchingTracker(
    internal val stateDispatcher: PlaybackStateSource,
    internal val playbackController: PlaybackController
) {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its sibling coroutines.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
