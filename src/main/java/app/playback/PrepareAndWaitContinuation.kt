package app.playback

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sets [mediaSource] on [player] starting at [startMs] and prepares it.
 * Suspends until the player is ready or ended and returns its duration,
 * or -1L if the player reports an error.
 */
internal suspend fun preparePlayerAndAwait(
    player: ExoPlayer,
    mediaSource: MediaSource,
    startMs: Long,
): Long = suspendCancellableCoroutine { cont ->
    val listener = PlaybackStateListener(player, cont)
    // The listener is attached before prepare, so a state change raised during prepare is not
    // missed.
    player.addListener(listener)
    // On cancellation, detach the listener, since it holds both the player and the continuation.
    cont.invokeOnCancellation { player.removeListener(listener) }

    player.setMediaSource(mediaSource, startMs)
    player.prepare()
}
