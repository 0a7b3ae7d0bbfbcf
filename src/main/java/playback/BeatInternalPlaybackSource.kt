package playback

import app.error.LoginRequired
import app.playback.PlaybackController2
import app.result.Result
import app.store.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import network.StateLiveData
import player.engine.PlaybackState
import playback.model.PlaybackStateDispatcher
import tracking.PlaybackSource

/**
 * [InternalPlaybackSource] over the engine's facade: the player's state as the engine reports it,
 * play/pause of the release the player holds, and starting another through [handler].
 */
class BeatInternalPlaybackSource(
    private val controller: PlaybackController2,
    private val states: PlaybackStateDispatcher,
    private val sessionStore: SessionStore,
    private val handler: ReleasePlaybackActionHandler,
) : InternalPlaybackSource {

    override val player = object : StateLiveData<PlaybackState>() {}

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            controller.playbackState().collect { player.state.value = it }
        }
    }

    override fun observeCurrentReleaseId(): Flow<String?> =
        states.playbackStateFlow.map { it.item?.releaseId }.distinctUntilChanged()

    /**
     * Toggles the release the player holds; another release starts where the user left it, on a
     * metered network only while streaming there is allowed.
     */
    override suspend fun play(releaseId: String, source: PlaybackSource): Result<Unit> = when {
        sessionStore.current() == null -> Result.Error(LoginRequired())
        observeCurrentReleaseId().first() == releaseId -> controller.playerSource.start(source)
        else -> handler.submit(releaseId, metered = true)
    }
}
