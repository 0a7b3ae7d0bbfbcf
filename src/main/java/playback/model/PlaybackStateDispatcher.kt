package playback.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import playback.PlaybackState
import player.PlaybackStateSnapshot

/**
 * Sends the app's playback state and progress to its consumers.
 */
interface PlaybackStateDispatcher {
    val playbackStateFlow: Flow<PlaybackStateSnapshot>

    /** The state of the item the player holds now. */
    fun activePlaybackState(): Flow<PlaybackStateSnapshot> = playbackStateFlow

    val progressState: StateFlow<PlaybackProgress?>

    /** [progressState], as the playback commands read it. */
    fun progressState(): Flow<PlaybackProgress?> = progressState

    /** Reports that preparing an item failed before the engine got it. */
    fun setPreparationState(state: PlaybackState.ErrorState)
}
