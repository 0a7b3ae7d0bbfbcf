/*
 * A one-shot listener that resumes a suspended caller with the player's duration once the player
 * is ready or ended, or with -1 on error.
 */
package app.playback

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PlaybackStateListener(
    private val player: ExoPlayer,
    private val continuation: CancellableContinuation<Long>,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // READY or ENDED: the duration can be reported.
        if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
            // Removes itself first, so later state changes cannot reach this continuation again.
            player.removeListener(this)
            // The isActive check skips resuming a continuation that was already cancelled or
            // completed, since resuming twice would throw.
            continuation.takeIf { it.isActive }?.resume(player.duration)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        player.removeListener(this)
        // -1 tells the caller that no duration is available because preparation failed.
        continuation.takeIf { it.isActive }?.resume(-1L)
    }
}
