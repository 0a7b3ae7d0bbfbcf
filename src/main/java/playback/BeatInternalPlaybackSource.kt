package playback

import app.error.LoginRequired
import app.playback.ReleasePlaybackItem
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
import no.rensavo.data.common.analytics.EventTracker
import player.CoverMode
import player.engine.PlaybackState
import playback.model.PlaybackStateDispatcher
import tracking.PlaybackSource

/**
 * [InternalPlaybackSource] over the engine's facade: the player's state as the engine reports it,
 * play/pause of the release the player holds, and starting another through [handler].
 */
class BeatInternalPlaybackSource internal constructor(
    private val controller: PlaybackController2,
    private val states: PlaybackStateDispatcher,
    private val sessionStore: SessionStore,
    private val handler: ReleasePlaybackActionHandler,
    private val previews: ReleasePreviewPlaybackHandler,
    private val eventTracker: EventTracker,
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
     * Toggles the release the player holds (not its preview); another release starts where the
     * user left it, on a metered network only while streaming there is allowed, and is reported to analytics.
     */
    override suspend fun play(releaseId: String, source: PlaybackSource): Result<Unit> = when {
        sessionStore.current() == null -> Result.Error(LoginRequired())
        states.playbackStateFlow.first().item?.takeIf { it.itemType == CoverMode.RELEASE }?.releaseId == releaseId ->
            controller.playerSource.start(source)
        // A release started from a screen is a play event, the screen its trigger.
        else -> handler.submit(releaseId, metered = true).also { if (it is Result.Success) eventTracker.logPlay(releaseId, source) }
    }

    /** Toggles the preview the player holds when it is this release's; else starts the preview from 0. */
    override suspend fun toggleOrPlayReleasePreview(releaseId: String, source: PlaybackSource): Result<Unit> =
        if ((states.playbackStateFlow.first().item as? ReleasePlaybackItem)?.id == releaseId) previews.togglePlayback(source)
        else previews.submit(releaseId, metered = true, eventEntrySource = source, position = null, location = null)
}
