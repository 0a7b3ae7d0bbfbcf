/*
 * Polls the player about every 100 ms. Each poll pushes the position, the resolved duration and
 * the current item to the state updater, until the coroutine stops being active.
 */
package app.playback

import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext

internal suspend fun ExoPlayerPlaybackHandler.positionUpdateLoop(player: ExoPlayer) {
    while (true) {
        coroutineContext[Job]?.let { job ->
            if (!job.isActive) return
        }
        val metaData = currentItem()
        // While no item is current, the update is skipped but polling continues.
        if (metaData != null) {
            val timeInMillis = player.currentPosition
            val duration = resolveDuration()
            stateUpdater(timeInMillis, duration, metaData, false)
        }
        delay(100)
    }
}
