package app.playback

import app.result.Result
import app.store.SessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import playback.PlaybackLocalDataSource
import playback.PlaybackSpeedFlatMap
import player.engine.EngineState
import player.engine.PlaybackState
import player.engine.Player
import player.engine.PlayerEngine
import tracking.PlaybackSource
import kotlinx.coroutines.withContext
import app.media.model.ReleaseBundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import player.CoverMode
import playback.model.PlaybackStateDispatcher

/**
 * The screens' door to the playback layer: the engine's [player] for transport controls, and the
 * playback speed, which is kept per signed-in user.
 */
class PlaybackController2 internal constructor(
    private val engine: PlayerEngine,
    private val speeds: PlaybackLocalDataSource,
    private val sessionStore: SessionStore,
    private val states: PlaybackStateDispatcher,
    private val releases: PlaybackController,
    val sleepMode: playback.SleepModeController,
    private val previews: javax.inject.Provider<playback.ReleasePreviewPlaybackHandler>,
) {

    val player: Player get() = engine.player()

    /** The engine's state as it changes. */
    fun playbackState(): Flow<PlaybackState> = engine.stateSources().stateFlow.filterNotNull()

    /** The mini player's play/pause button. */
    val playerSource = PlayerSource()

    inner class PlayerSource {
        /**
         * Pauses the item while it plays, else resumes the item the player holds; an error while
         * it holds none. [source] is where the user asked for it.
         */
        suspend fun start(source: PlaybackSource): Result<Unit> = withContext(Dispatchers.Main.immediate) {
            when (player.getState()) {
                EngineState.NONE -> Result.Error(message = "No item to resume from ${source.value}")
                EngineState.PREPARING_PLAYBACK, EngineState.PLAYING, EngineState.PLAYING_BUFFERING ->
                    Result.Success(player.pause())
                else -> Result.Success(player.play())
            }
        }
    }

    /** The signed-in user's stored speed, 1f while none is stored; nothing while signed out. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun playbackSpeed(): Flow<Float> = sessionStore.state().flow
        .map { it?.userId }
        // A guest has no stored speed: 1x, as a user without one (so the release page shows for a guest).
        .flatMapLatest { userId -> if (userId == null) flowOf(1f) else flow { PlaybackSpeedFlatMap(this, userId, speeds) } }

    /** Applies [speed] to the engine and stores it for the signed-in user. */
    suspend fun setPlaybackSpeed(speed: Float) {
        // The player is driven from the main thread.
        withContext(Dispatchers.Main.immediate) { player.setPlaybackRate(speed) }
        sessionStore.current()?.userId?.let { speeds.setPlaybackSpeed(it, speed) }
    }

    /** Playback by release (the table of contents plays from a chapter through it). */
    val remote: PlaybackController get() = releases

    /** The release the player holds, for the player screen. */
    fun getPlaybackStatus(): Flow<ReleaseBundle?> = releases.releaseStatusFlow()

    /** The position within the playing item, in seconds, as the engine reads it. */
    fun getPlaybackProgress(): Flow<Float> = engine.stateSources().progressFlow.filterNotNull().map { it.position / 1000f }

    /** The playing item's length, in ms. */
    fun getItemDurationMs(): Flow<Long> = engine.stateSources().progressFlow.filterNotNull().map { it.duration }

    fun getPlaybackState(): Flow<PlaybackState> = playbackState()

    /** The app's playback state as it changes, with the error when it failed. */
    fun getPlaybackSnapshots() = states.playbackStateFlow

    fun getActiveReleaseId(): Flow<String> = states.playbackStateFlow.mapNotNull { it.item?.releaseId }

    private val carMode = MutableStateFlow(CarModeState(false))

    fun getCarModeStatus(): Flow<CarModeState> = carMode

    fun carModeStateFlow(): Flow<CarModeState> = carMode

    /** Car mode on (the player's car-mode row) or off (a tap on car mode beside its button). */
    fun setCarMode(enabled: Boolean) {
        carMode.value = CarModeState(enabled)
    }

    fun toPlayerState(state: PlaybackState, carMode: CarModeState) = PlayerTransformData(state.state, carMode.enabled)

    /** The player's settings: the skip interval. */
    val settings = Settings()

    inner class Settings {
        /** Rewind and fast-forward move by [seconds] from now on. */
        fun updateSeekIncrement(seconds: Int) {
            playback.seekIncrement = seconds
        }
    }

    /** The player screen's transport controls. */
    val playback = Playback()

    inner class Playback {
        /** Rewind and fast-forward move by this many seconds. */
        var seekIncrement = 15

        /**
         * Through the playback handler of the item the player holds (a release's track or a sample), whose resume
         * checks the metered-network rule first; with no item, as the mini player's button.
         */
        suspend fun togglePlayback(source: PlaybackSource): Result<*>? = when (states.playbackStateFlow.first().itemType) {
            CoverMode.RELEASE -> releases.togglePlayback(source)
            CoverMode.RELEASE_PREVIEW -> previews.get().togglePlayback(source)
            null -> playerSource.start(source)
        }

        /** Moves to [positionMs] into the playing item. */
        suspend fun seekTo(positionMs: Int) = withContext(Dispatchers.Main.immediate) { player.seekTo(positionMs.toLong()) }

        suspend fun rewind() = seekBy(-seekIncrement)

        suspend fun fastForward() = seekBy(seekIncrement)

        private suspend fun seekBy(seconds: Int) = withContext(Dispatchers.Main.immediate) {
            player.seekTo((player.getPosition() + seconds * 1000L).coerceAtLeast(0))
        }
    }
}
