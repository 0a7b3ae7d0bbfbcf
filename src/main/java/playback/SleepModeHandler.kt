package playback

import app.media.playback.PlaybackController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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

    /**
     * Starts a countdown of [seconds], replacing a running one; [countdownSeconds] shows the whole
     * seconds left, and at zero playback pauses and the timer resets.
     */
    fun start(seconds: Int) {
        cancel()
        sleepEnabled.value = true
        // Counted on the main thread's clock, as the player is driven there.
        countdownJob = launch(Dispatchers.Main) {
            SleepCountdownCoroutine(
                seconds * 1_000L,
                { left -> countdownSeconds.value = ((left + 999) / 1_000).toInt() },
                // The player is driven from the main thread.
                { withContext(Dispatchers.Main) { SleepModeOnCoroutine(this@SleepModeHandler) } },
            )
        }
    }

    /** Stops a running countdown, leaving playback as it is. */
    fun cancel() {
        countdownJob?.cancel()
        reset()
    }

    /** Resets sleep timer state without altering playback. */
    fun reset() {
        // Seconds are cleared before the flag, so collectors may briefly see enabled with 0.
        countdownSeconds.value = 0
        sleepEnabled.value = false
        countdownJob = null
    }
}
