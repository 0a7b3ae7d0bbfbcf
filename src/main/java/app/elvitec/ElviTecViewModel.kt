/*
 * Backs a screen that lists purchased releases, shows a loading flag and records whether the
 * account is linked, all merged into one uiState. Three collectors started in init copy the
 * loading flag, the linking flag and the observed release list into uiState, each through update
 * so they don't overwrite each other's fields. The release list is observed again whenever the
 * saved sort type changes. fetchPurchasedReleases asks the repository to refresh, sets loading for
 * its duration and turns the result into the linking flag or an error.
 */
package app.elvitec

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.coroutines.JobHolder
import app.error.LoginRequired
import app.error.UnauthorizedError
import app.media.model.LabelType
import no.rensavo.presentation.common.error.ViewError
import app.domain.ReleaseContext
import app.domain.SelectionCriteria
import mybooks2.MyBooksInteractor as ReleaseRepository
import app.result.Result
import app.viewmodel.StateStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.user.userIds
import navigation2.ScreenNavigator

class ElviTecViewModel(
    val router: ScreenNavigator,
    private val releaseRepository: ReleaseRepository,
    val savedState: SavedStateHandle
) : StateStore<ElviTecUiState, ViewError>() {
    /**
     * Stored in SavedStateHandle under "sort_type", so the chosen sort survives process
     * recreation; it defaults to LabelType.NONE.
     */
    private val sortTypeFlow = savedState.getStateFlow("sort_type", initialValue = LabelType.NONE)

    /**
     * Stays null until a fetch finishes, then becomes true on success or false when login is
     * missing or unauthorized.
     */
    private val linkingState: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val uiState: MutableStateFlow<ElviTecUiState> = MutableStateFlow(ElviTecUiState())
    override val uiStateFlow = uiState.asStateFlow()

    val effects = MutableSharedFlow<ViewError>()

    /** The purchased releases' fetch, started once at a time. */
    val loadJob = JobHolder()

    init {
        viewModelScope.launch(context = Dispatchers.IO) {
            loadingState
                .collect { loading ->
                    uiState.update { currentState ->
                        currentState.copy(loading = loading)
                    }
                }
        }
        viewModelScope.launch(context = Dispatchers.IO) {
            linkingState
                .collect { linkingStatus ->
                    uiState.update { currentState ->
                        currentState.copy(elviTecLinkingStatus = linkingStatus)
                    }
                }
        }
        // flatMapLatest cancels the observation for the old sort type, so only the latest sort's
        // list reaches uiState.
        viewModelScope.launch(context = Dispatchers.IO) {
            sortTypeFlow
                .flatMapLatest { sortType ->
                    val session = releaseRepository.sessionProvider.getSession().userIds()

                    // Asks for purchased releases including started, finished and downloaded ones,
                    // sorted by the current sort type.
                    val query = SelectionCriteria(
                        context = ReleaseContext.Purchased(false),
                        sort = sortType,
                        includeStarted = true,
                        includeFinished = true,
                        includeDownloaded = true
                    )
                    return@flatMapLatest releaseRepository.api.observeReleases(userIdFlow = session, selectionCriteria = query)
                }
                .distinctUntilChanged()
                .collect { releases ->
                    uiState.update { currentState ->
                        currentState.copy(releases = releases)
                    }
                }
        }
    }

    suspend fun fetchPurchasedReleases() {
        loadingState.value = true

        try {
            when (val result = releaseRepository.fetchPurchasedReleases()) {
                is Result.Success -> linkingState.emit(true)
                is Result.Error -> when (val error = result.error) {
                    // A missing or expired login only marks the catalog as not linked
                    is LoginRequired,
                    is UnauthorizedError -> linkingState.emit(false)
                    else -> handleError(error)
                }
            }
        } finally {
            // Runs in finally, so loading is cleared even when the fetch throws or the coroutine
            // is cancelled.
            loadingState.value = false
        }
    }
}
