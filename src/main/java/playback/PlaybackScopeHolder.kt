/*
 * Holds a state dispatcher, a coroutine factory and a scope for playback work.
 */
package playback

import kotlinx.coroutines.SupervisorJob
import core.CoroutineFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import playback.model.PlaybackStateDispatcher

class PlaybackScopeHolder(
    val stateDispatcher: PlaybackStateDispatcher,
    val coroutineFactory: CoroutineFactory
) {
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope;
     * Dispatchers.Default runs the work on the shared background pool.
     */
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
