package playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.CoroutineContext

/**
 * Manages sleep timer state for playback, including countdown state and controls.
 * [playbackController] is exposed for sleep-mode actions like pausing playback.
 */
class SleepModeHandler(val playbackController: PlaybackController) : CoroutineScope {

    /**
     * The context has no Job, so this scope cannot be cancelled as a whole.
     */
    private val context: CoroutineContext = Dispatchers.Default
    override val coroutineContext: CoroutineContext get() = context

    val sleepEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val countdownSeconds: MutableStateFlow<Int> = MutableStateFlow(0)
    var countdownJob: Job? = null
        private set

    /** Resets sleep timer state without altering playback. */
    fun reset() {
        // Seconds are cleared before the flag, so collectors may briefly see enabled with 0.
        countdownSeconds.value = 0
        sleepEnabled.value = false
        countdownJob = null
    }
}
