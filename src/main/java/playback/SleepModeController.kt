package playback

import kotlinx.coroutines.flow.StateFlow

/**
 * The sleep timer as the rest of the app drives it: [state] is true while a countdown runs.
 */
class SleepModeController(private val handler: SleepModeHandler) {
    val state: StateFlow<Boolean> get() = handler.sleepEnabled

    /** Whole seconds left of the running countdown. */
    val countdown: StateFlow<Int> get() = handler.countdownSeconds

    fun start(seconds: Int) = handler.start(seconds)

    fun cancel() = handler.cancel()
}
