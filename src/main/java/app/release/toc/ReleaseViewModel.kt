package app.release.toc

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.AuthInteractor
import app.error.AccessError
import app.error.ReleaseAccessError
import app.error.StreamOnWifiOnlyError
import download.DownloadManager
import app.release2.FetchReleaseUseCase
import app.result.Result
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator
import pending.PendingActions
import app.playback.PlaybackController2
import progress.ProgressStore
import app.session2.SessionRepository
import toc.SessionState

internal class ReleaseViewModel(
    private val router: ScreenNavigator,
    private val dataSource: FetchReleaseUseCase,
    private val sessionState: SessionState,
    private val sessionRepository: SessionRepository,
    private val releaseRepository: PlaybackController2,
    private val progressStore: ProgressStore,
    private val analyticsTracker: AuthInteractor,
    private val downloadManager: DownloadManager,
    savedState: SavedStateHandle,
) : BaseViewModel<ReleaseTocUiState, ReleaseTocEvent>() {
    /**
     * Every observer below is keyed on this id.
     */
    private val releaseId: String = requireSavedArgument(savedState, "release_id")
    override val uiState: MutableStateFlow<ReleaseTocUiState> = MutableStateFlow(ReleaseTocUiState(0))
    /**
     * No replay and no buffer: emit waits for current subscribers, and an event emitted with none
     * is lost.
     */
    override val effects: MutableSharedFlow<ReleaseTocEvent> = MutableSharedFlow()
    /**
     * Kept apart from uiState and copied into it by the collector in init.
     */
    private val loading = MutableStateFlow(false)
    private val pendingActions = PendingActions()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            router.navigateToOverview(null)
        }
        // These collectors run concurrently, each until viewModelScope is cancelled.
        // uiState.update retries its copy atomically, so one collector's change is not lost when
        // another writes at the same moment.
        viewModelScope.launch(Dispatchers.IO) {
            loading.collect { isLoading ->
                uiState.update { it.copy(isLoading = isLoading) }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            dataSource.observeRelease(releaseId).collect { release ->
                uiState.update { it.copy(release = release) }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            progressStore.observeProgress(releaseId).collect { progress ->
                uiState.update { it.copy(progress = progress) }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            sessionState.playbackRate.collect { rate ->
                uiState.update { it.copy(playbackRate = rate) }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Requests are handled one at a time and in order, because the next one is not
            // collected until processResult returns.
            releaseRepository.remote.progressRequests.collect { (metadataId, position) ->
                processResult(metadataId, position)
            }
        }
    }

    /**
     * Only an error produces an effect. A successful update emits nothing.
     */
    private suspend fun processResult(metadataId: String, newPosition: Int) {
        val result = releaseRepository.remote.updateProgress(metadataId, newPosition)
        if (result is Result.Error) {
            // A Wi-Fi-only error carries the id and position of the failed update. Unmatched
            // errors go to handleError.
            when (val err = result.error) {
                is StreamOnWifiOnlyError -> effects.emit(
                    ReleaseTocEvent.StreamOnWifiWarningEvent(
                        metadataId,
                        newPosition,
                    ),
                )
                is AccessError -> {
                    // A non-retryable access error emits the same event as ReleaseAccessError.
                    if (err.retryable) {
                        effects.emit(ReleaseTocEvent.OnlineAccessErrorEvent)
                    } else {
                        effects.emit(ReleaseTocEvent.ReleaseAccessErrorEvent)
                    }
                }
                is ReleaseAccessError -> effects.emit(ReleaseTocEvent.ReleaseAccessErrorEvent)
                else -> handleError(err)
            }
        }
    }
}
