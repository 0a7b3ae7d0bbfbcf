/*
 * Backs a release's table-of-contents screen. State lives in uiState and is exposed read-only
 * through uiStateFlow, while one-off events go out through the effects shared flow. On creation
 * the view model starts six IO coroutines, each given this view model to work on. They fetch the
 * release and keep the loading state, contents, active chapter, playback rate and error events up
 * to date. A chapter tap plays only when no action held in pendingActions is running, and only
 * after a user-role check. processResult turns a failed progress update into the matching screen
 * event.
 */
package app.release.toc

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.AuthInteractor
import app.error.AccessError
import app.error.ReleaseNotPlayable as ReleaseAccessError
import app.error.MeteredNetwork as StreamOnWifiOnlyError
import app.intent.DownloadManager
import app.media.model.Chapter
import app.release2.FetchReleaseUseCase
import app.result.Result
import app.viewmodel.StateStore as BaseViewModel
import app.viewmodel.requireSavedArgument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator
import app.coroutines.JobHolder as PendingActions
import app.playback.PlaybackController2
import network.NetworkPolicy as ProgressStore
import toc.SessionRepository
import toc.SessionState

class ReleaseViewModel(
    val router: ScreenNavigator,
    val dataSource: FetchReleaseUseCase,
    val sessionState: SessionState,
    val sessionRepository: SessionRepository,
    val releaseRepository: PlaybackController2,
    val progressStore: ProgressStore,
    val analyticsTracker: AuthInteractor,
    val downloadManager: DownloadManager,
    savedState: SavedStateHandle,
) : BaseViewModel<ReleaseTocUiState, ReleaseTocEvent>() {
    /**
     * The release this screen shows, taken from the saved navigation arguments under "release_id".
     */
    val releaseId: String = savedState.requireSavedArgument("release_id")
    override val uiState: MutableStateFlow<ReleaseTocUiState> = MutableStateFlow(ReleaseTocUiState())
    override val uiStateFlow = uiState.asStateFlow()
    /**
     * Created with no replay or buffer, so an event emitted while no one collects is dropped, and
     * emit waits for every active collector.
     */
    val effects: MutableSharedFlow<ReleaseTocEvent> = MutableSharedFlow()
    val loading = MutableStateFlow(false)
    val pendingActions = PendingActions()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            fetchRelease()
        }
        viewModelScope.launch(Dispatchers.IO) {
            LoadingStateCoroutine(this@ReleaseViewModel).run()
        }
        viewModelScope.launch(Dispatchers.IO) {
            TocCoroutine(this@ReleaseViewModel).run()
        }
        viewModelScope.launch(Dispatchers.IO) {
            ActiveChapterCoroutine(this@ReleaseViewModel).run()
        }
        viewModelScope.launch(Dispatchers.IO) {
            PlaybackRateCoroutine(this@ReleaseViewModel).run()
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Errors the view model publishes go out as one-off events.
            ErrorEventsCoroutine(this@ReleaseViewModel).run()
        }
    }

    /** The player's contents sheet: a chapter tap plays from it (a guest is asked to log in). */
    fun playFromChapter(chapter: Chapter) =
        launchIfNotActive(pendingActions) { checkUserRoleAndExecute { PlayFromChapterCoroutine(this, chapter).run() } }

    /** The sheet's login answer logs the guest out to the login screen. */
    fun logout() {
        // Logout runs on IO without the pendingActions guard, so a running chapter action does not
        // block it.
        viewModelScope.launch(Dispatchers.IO) { LogoutCoroutine(this@ReleaseViewModel).run() }
    }

    suspend fun processResult(releaseId: String, chapterOffset: Int) {
        val result = releaseRepository.remote.updateProgress(releaseId, chapterOffset)
        // Only an error result produces an event; a success emits nothing.
        if (result is Result.Error) {
            when (val err = result.error) {
                is StreamOnWifiOnlyError -> effects.emit(
                    ReleaseTocEvent.StreamOnWifiWarningEvent(
                        releaseId,
                        chapterOffset,
                    ),
                )
                is AccessError -> {
                    // A retryable access error gets the online-access event, and a non-retryable
                    // one gets the same release-access event as ReleaseAccessError; any other
                    // error goes to handleError.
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
