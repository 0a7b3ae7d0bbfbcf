package app.playback

import engine.PlaybackEngineItem
import engine.ResourceSourceType
import engine.WakeMode
import E2.c0_2
import E2.w_2
import app.parcel.p_2
import b8.CoroutineScope
import b8.U0_2
import sdk.logging.logDebug
import sdk.logging.logVerbose

internal suspend fun CoroutineScope.submitForPlayback(controller: ExoPlayerPlaybackHandler, player: w_2,
                                                      request: PlaybackEngineItem, dataSource: p_2,
                                                      startPosition: Long, playWhenReady: Boolean) {
    // player must be a c0_2, or this cast throws ClassCastException.
    val castPlayer = player as c0_2

    // Paired with X(true) at the end, which runs only when playWhenReady is set.
    castPlayer.X(false)

    controller.applyRepeatMode(player, request.contentType)

    if (controller.repeatMode == WakeMode.AUTO) {
        // Wake mode constant matching the item's source type
        request.sourceType?.let {
            // Used as a value, so this when must cover every ResourceSourceType, and a new
            // constant fails to compile.
            when (it) {
                ResourceSourceType.REMOTE_PROGRESSIVE -> 2
                ResourceSourceType.LOCAL_FILE -> 1
                ResourceSourceType.LOCAL_ENCRYPTED -> 1
            }
        }?.let { targetMode ->
            logVerbose(AutoWakeLogMessage)
            castPlayer.Z(targetMode)
        }
    }

    logVerbose(PrepareLogMessage)
    U0_2.c(15000L, PlaybackPreparation(null, player, dataSource, startPosition))

    logDebug { "Best available duration: ${controller.resolveDuration()}" }
    // A start at or past a known duration restarts at 0. With duration 5000, start 5000 resets and
    // 4999 does not. A duration of 0 or less never resets.
    if (controller.resolveDuration() in 1L..startPosition) {
        logVerbose(ResetPositionLogMessage)
        castPlayer.l(castPlayer.B(), 0L)
    }
    if (playWhenReady) {
        logVerbose(InitPlaybackLogMessage)
        castPlayer.X(true)
    }
    // Runs whether or not playback was started.
    controller.runtimeHolder.current().mediaSession.c(true)
}
