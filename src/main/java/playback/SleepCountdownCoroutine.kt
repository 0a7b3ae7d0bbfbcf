/*
 * Waits out a millisecond duration in steps of at most one second, reporting the time left before
 * each step, then runs the final action; zero or negative input goes straight to it.
 */
package playback

import kotlinx.coroutines.delay

internal suspend fun SleepCountdownCoroutine(
    playableItem: Long,
    listener: suspend (Long) -> Unit,
    stream: suspend () -> Unit
) {
    var remaining = playableItem
    if (remaining > 0) {
        listener(remaining)
        while (remaining > 0) {
            // With 2500 it reports 2500, 1500 and 500, waiting 1000, 1000 and then 500.
            val step = minOf(1_000L, remaining)
            if (step > 0) {
                delay(step)
            }
            remaining -= 1_000L
            if (remaining <= 0) break
            val update = remaining
            listener(update)
        }
    }
    stream()
}
