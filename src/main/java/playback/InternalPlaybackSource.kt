package playback

import app.result.Result
import kotlinx.coroutines.flow.Flow
import network.StateLiveData
import player.engine.PlaybackState
import tracking.PlaybackSource

/**
 * What the screens ask of the playback layer about releases: which one is loaded, the player's
 * state, and starting one.
 */
interface InternalPlaybackSource {

    val player: StateLiveData<PlaybackState>

    /** The id of the release in the player, null when none is. */
    fun observeCurrentReleaseId(): Flow<String?>

    /** Plays the release from where the user left it, or pauses it when it is playing. */
    suspend fun play(releaseId: String, source: PlaybackSource): Result<Unit>

    /** Plays the release's preview (sample) from its start, or pauses/resumes it when the player holds it. */
    suspend fun toggleOrPlayReleasePreview(releaseId: String, source: PlaybackSource): Result<Unit>
}
