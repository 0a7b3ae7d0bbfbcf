package app.playback

import app.media.model.ReleaseBundle
import app.media.model.ReleaseContextGroups
import app.domain.ReleaseRepository
import app.user.UserIdFlow
import app.session.SessionTokenProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import playback.ReleasePlaybackActionHandler
import tracking.PlaybackSource
import playback.model.PlaybackStateDispatcher
import player.engine.PlayerEngine

/**
 * Playback by release, for Home: the release the player holds, resuming what it held last, and
 * stopping it.
 */
class PlaybackController(
    private val engine: PlayerEngine,
    private val states: PlaybackStateDispatcher,
    private val releases: ReleaseRepository,
    private val sessions: SessionTokenProvider,
    private val handler: ReleasePlaybackActionHandler,
) {

    /** The release of the item the player holds (prepares, plays, pauses...), else null. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun releaseStatusFlow(): Flow<ReleaseBundle?> = states.playbackStateFlow
        .map { state -> state.item?.releaseId?.takeIf { state.status in ReleaseContextGroups.activeStatuses } }
        .distinctUntilChanged()
        .flatMapLatest { releaseId ->
            if (releaseId == null) flowOf(null) else releases.observeUserRelease(UserIdFlow(sessions.userId), releaseId)
        }

    /**
     * The player screen's play/pause of a release's track (ReleasePlaybackActionHandler.togglePlayback): in the
     * error state the track is submitted again; else it pauses, or resumes if the metered-network rule allows.
     */
    suspend fun togglePlayback(source: PlaybackSource) = handler.togglePlayback(source)

    /** Prepares, paused, the release the user played last, where it was left. */
    suspend fun resumeLast() = handler.submitLastPlayed()

    /** Plays [releaseId] from [position] (seconds in the release), as from one of its chapters. */
    suspend fun updateProgress(releaseId: String, position: Int) = handler.submit(releaseId, metered = true, position = position)

    /** Stops the player, on the main thread it is bound to (Home's e-book resume calls it from IO). */
    suspend fun stop() = withContext(Dispatchers.Main.immediate) { engine.player().stop() }
}
