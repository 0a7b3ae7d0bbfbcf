/*
 * Gathers the reader screen's streams and load call behind one object: controls state from
 * settings, the user's release bundle keyed by the session's user id, and per-release load states.
 */
package app.reader

import app.media.model.LoadState
import app.media.model.ReaderControlsState
import app.media.model.ReaderItemConfig
import app.media.model.ReaderProgress
import app.media.model.ReleaseBundle
import app.domain.ReleaseRepository
import app.result.Result
import app.session.SessionTokenProvider
import app.user.UserIdFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class ReaderStateHolder(
    val readerStateDispatcher: ReaderStateDispatcher,
    val settings: ReaderSettings,
    private val repository: ReaderRepository,
    private val releases: ReleaseRepository,
    private val sessions: SessionTokenProvider,
) {
    /**
     * Each playbackEnabled value is turned into a ReaderControlsState through its constructor.
     */
    fun readerSettingsFlow(): Flow<ReaderControlsState> = settings.playbackEnabled.map(::ReaderControlsState)

    /**
     * Wraps sessions.userId in UserIdFlow and asks the release repository for that user's bundle
     * of the given release; the bundle may be null.
     */
    fun releaseFlow(releaseId: String): Flow<ReleaseBundle?> = releases.observeUserRelease(UserIdFlow(sessions.userId), releaseId)

    fun titleFlow(releaseId: String): Flow<ReleaseBundle?> = releaseFlow(releaseId)

    /**
     * Returns the repository's Result as is, without unwrapping it.
     */
    suspend fun loadRelease(releaseId: String, wideMode: Boolean, config: ReaderItemConfig): Result<ReaderProgress> =
        repository.loadRelease(releaseId, config)

    /** The load states of the release's item, as the engine reports them. */
    fun readerStateFlow(releaseId: String): Flow<LoadState> =
        repository.states.filterNotNull().filter { it.tag?.releaseId == releaseId }
}
