/*
 * Prepares an ExoPlayer for one item and optionally starts it. Playback is paused first, then
 * repeat and wake mode are applied and preparation is awaited under a timeout. A start position at
 * or past a known duration is reset to zero before play resumes and the media session is marked
 * active. It must run in a coroutine, and a timeout cancels every later step.
 */
package app.playback

import player.engine.PlaybackEngineItem
import player.engine.ResourceSourceType
import player.engine.WakeMode
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import sdk.logging.logDebug
import sdk.logging.logVerbose

internal suspend fun CoroutineScope.submitForPlayback(controller: ExoPlayerPlaybackHandler, player: ExoPlayer,
                                                      request: PlaybackEngineItem, dataSource: MediaSource,
                                                      startPosition: Long, playWhenReady: Boolean) {
    val castPlayer = player

    // Paired with setPlayWhenReady(true) at the end, which runs only when playWhenReady is set.
    castPlayer.setPlayWhenReady(false)

    controller.applyRepeatMode(player, request.contentType)

    if (controller.repeatMode == WakeMode.AUTO) {
        // Wake mode constant matching the item's source type
        request.sourceType?.let {
            when (it) {
                ResourceSourceType.REMOTE_PROGRESSIVE -> 2
                ResourceSourceType.LOCAL_FILE -> 1
                ResourceSourceType.LOCAL_ENCRYPTED -> 1
            }
        }?.let { targetMode ->
            logVerbose(AutoWakeLogMessage)
            castPlayer.setWakeMode(targetMode)
        }
    }

    logVerbose(PrepareLogMessage)
    // Going past 15 seconds throws a timeout cancellation, so no seek, play or session activation
    // happens.
    withTimeout(15000L) { preparePlayerAndAwait(player, dataSource, startPosition) }

    logDebug { "Best available duration: ${controller.resolveDuration()}" }
    // Only a positive duration can fall in the range. With duration 60000, start 60000 resets and
    // start 59999 keeps its position. A zero or unknown duration never resets, and neither does a
    // start of 0, since 1..0 is empty.
    if (controller.resolveDuration() in 1L..startPosition) {
        logVerbose(ResetPositionLogMessage)
        castPlayer.seekTo(castPlayer.currentMediaItemIndex, 0L)
    }
    if (playWhenReady) {
        logVerbose(InitPlaybackLogMessage)
        castPlayer.setPlayWhenReady(true)
    }
    // Runs whether or not playback was started.
    controller.getMediaSession().isActive = true
}
