package app.playback

import app.store.SessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import playback.PlaybackLocalDataSource
import playback.PlaybackSpeedFlatMap
import player.engine.Player
import player.engine.PlayerEngine
import kotlinx.coroutines.withContext

/**
 * The screens' door to the playback layer: the engine's [player] for transport controls, and the
 * playback speed, which is kept per signed-in user.
 */
class PlaybackController2 internal constructor(
    private val engine: PlayerEngine,
    private val speeds: PlaybackLocalDataSource,
    private val sessionStore: SessionStore,
) {

    val player: Player get() = engine.player()

    /** The signed-in user's stored speed, 1f while none is stored; nothing while signed out. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun playbackSpeed(): Flow<Float> = sessionStore.state().flow
        .mapNotNull { it?.userId }
        .flatMapLatest { userId -> flow { PlaybackSpeedFlatMap(this, userId, speeds) } }

    /** Applies [speed] to the engine and stores it for the signed-in user. */
    suspend fun setPlaybackSpeed(speed: Float) {
        // The player is driven from the main thread.
        withContext(Dispatchers.Main.immediate) { player.setPlaybackRate(speed) }
        sessionStore.current()?.userId?.let { speeds.setPlaybackSpeed(it, speed) }
    }
}
