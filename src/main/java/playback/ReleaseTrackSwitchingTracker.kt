package playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import playback.model.PlaybackStateDispatcher
import sdk.logging.logDebug

class ReleaseTrackSwitchingTracker(
    internal val stateDispatcher: PlaybackStateDispatcher,
    internal val playbackController: ReleasePlaybackActionHandler
) {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its sibling coroutines.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** From now on, a track that ends with another after it hands over to the next. */
    fun init() {
        logDebug { ReleaseTrackInitMessage().toString() }
        scope.launch { ReleaseTrackInitCoroutine(this@ReleaseTrackSwitchingTracker) }
    }
}
