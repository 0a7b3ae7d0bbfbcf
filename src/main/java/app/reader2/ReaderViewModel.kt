/*
 * Drives the reader screen: on creation it activates the reader state dispatcher, pauses playback
 * and fetches release and user features, then loadRelease asks the repository for the release and,
 * on success, observes its load state and posts the starting position. Screen state reaches the
 * view as LiveData built from repository flows collected on IO (theme, controls, bundle, title,
 * download status and progress), while one-shot outcomes such as errors, not-found, login or
 * metered-network prompts go out through single-live events. User actions (download, favourites,
 * bookmarks, finishing) each launch a helper coroutine object that is handed this view model, so
 * the helper reaches the injected collaborators and events through it. The dispatcher is set
 * active in init and inactive in onCleared, so these two calls bracket the view model's life.
 */
package app.reader2

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import mapping.MediaMappers
import Cc.AuthUser
import app.auth.AuthInteractor
import app.data.error.Network
import app.data.error.ReleaseNotFound
import app.data.error.Unauthorized
import app.store.DownloadStateStore
import app.lifecycle.LifecycleController
import app.livedata.SingleLiveEvent
import app.media.model.LoadState
import app.media.model.ReaderControlsState
import app.media.model.ReaderItemConfig
import app.media.model.ReaderProgress
import app.media.model.ReleaseBundle
import navigation2.ScreenNavigator
import app.playback.PlaybackController2
import app.profile.SettingsProvider
import app.progress.ProgressController
import app.reader.ReaderStateHolder
import app.reader.ReaderThemeInteractor
import app.release2.ReleaseFeatureFetcher
import app.result.Result
import playback.SleepModeController
import app.tracking.TrackingController
import app.util.flow.distinctValues
import app.util.livedata.combineLatest
import app.util.livedata.trigger
import app.viewdata.ReaderInitialPosition
import app.viewdata.ThemeViewData
import app.viewmodel.BaseViewModel
import app.viewmodel.getSavedOrDefault
import app.viewmodel.requireSavedArgument
import kotlinx.coroutines.SupervisorJob
import bookmark.BookmarkInteractor
import core.favorite.FavoriteInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import sdk.logging.logDebug
import app.download.DownloadInteractor
import app.media.model.DownloadStatus
import app.navigation.PostponedActionHandler
import app.network.MeteredNetworkGate
import app.viewdata.BookmarkCreateViewData
import kotlinx.coroutines.flow.flow
import playback.ResourceSource
import reader.EventModel

/**
 * The class keeps a Context field (appContext, used by the theme mapper), so lint's
 * static-field-leak warning is suppressed here.
 */
@SuppressLint("StaticFieldLeak")
class ReaderViewModel(
    private val appContext: Context,
    internal val router: ScreenNavigator,
    internal val readerRepository: ReaderStateHolder,
    internal val playbackController: PlaybackController2,
    internal val bookmarkInteractor: BookmarkInteractor,
    private val downloadController: DownloadStateStore,
    private val sleepModeController: SleepModeController,
    internal val authInteractor: AuthInteractor,
    readerThemeInteractor: ReaderThemeInteractor,
    private val trackingController: TrackingController,
    private val progressController: ProgressController,
    internal val favoriteInteractor: FavoriteInteractor,
    private val lifecycleController: LifecycleController,
    internal val savedState: SavedStateHandle,
    internal val releaseFeatures: ReleaseFeatureFetcher,
    internal val userFeatures: SettingsProvider,
    internal val downloadRepository: DownloadInteractor,
    internal val meteredNetworkConfirmer: MeteredNetworkGate,
    internal val actionHandler: PostponedActionHandler,
) : BaseViewModel() {
    /**
     * Read once at construction from the saved-state key release_id; the bundle, title and
     * download-status flows below and every load are keyed on it.
     */
    internal val releaseId: String = savedState.requireSavedArgument("release_id")
    val readerStateEvent = SingleLiveEvent<ReleaseBundle>()
    val positionEvent = SingleLiveEvent<ReaderProgress>()
    val unauthorizedEvent = SingleLiveEvent<Unit>()
    val networkErrorEvent = SingleLiveEvent<Unit>()
    val releaseNotFoundEvent = SingleLiveEvent<Unit>()
    /**
     * True while a load is in progress: loadRelease sets it before each request, and the state
     * collector clears it on every state, setting it again only for Loading.
     */
    val loadingState = MutableLiveData<Boolean>()

    /**
     * Each distinct theme is mapped to view data with appContext and delivered as LiveData,
     * collected on IO while observed.
     */
    val readerState: LiveData<ThemeViewData> = readerThemeInteractor.themeFlow()
        .distinctValues()
        .map { theme ->
            MediaMappers.readerThemeCoverMapper.transform.invoke(theme, appContext)
        }
        .asLiveData(Dispatchers.IO)

    val errorEvent = SingleLiveEvent<Unit>()
    val titleEvent = SingleLiveEvent<String>()
    val messageEvent = SingleLiveEvent<String>()
    val bookEvent = SingleLiveEvent<Unit>()

    val readerSettings: LiveData<ReaderControlsState> = readerRepository.readerSettingsFlow()
        .distinctValues()
        .asLiveData(Dispatchers.IO)

    val bundleState: LiveData<ReleaseBundle?> = readerRepository.releaseFlow(releaseId)
        .asLiveData(Dispatchers.IO)

    /**
     * Combines the bundle and the loading flag through bundleLoadingMapper into one LiveData for
     * the view.
     */
    val merged = combineLatest(bundleState, loadingState, MediaMappers.bundleLoadingMapper)

    /**
     * Despite its name, emits the title of the item's release, or null when the item or its
     * release is missing.
     */
    val releaseIdState: LiveData<String?> = readerRepository.titleFlow(releaseId)
        .map { it?.release?.title }
        .asLiveData(Dispatchers.IO)

    private var observeJob: Job? = null
    var releaseCount: Job? = null

    /** The release's download (DownloadLambda); a cancel stops it at once (CancelDownloadLambda). */
    var downloadJob: Job? = null
    /** A download refused on a metered network: the screen asks before downloading anyway. */
    val downloadTrigger = SingleLiveEvent<Unit>()
    /** A guest asked for a download (CheckUserRoleCoroutine): the screen asks to log in. */
    val triggerEvent = SingleLiveEvent<Unit>()
    val downloadStatus: LiveData<DownloadStatus?> = downloadRepository.downloadStatus(releaseId).asLiveData(Dispatchers.IO)
    /**
     * Wraps the repository's progress flow in a new flow whose emissions are left to
     * DownloadProgressCollector, which is given this flow's collector and the view model.
     */
    val downloadProgress: LiveData<Int> = flow { downloadRepository.downloadProgress().collect(DownloadProgressCollector<Unit>(this, this@ReaderViewModel)) }
        .asLiveData(Dispatchers.IO)

    /** Downloads the release for reading offline, once the role check lets the user. */
    fun download() {
        // The role check is given DownloadLambda to run once it passes; both receive this view
        // model to reach its collaborators and events.
        viewModelScope.launch(Dispatchers.IO) { CheckUserRoleCoroutine(this@ReaderViewModel, DownloadLambda(this@ReaderViewModel))() }
    }

    /** Marks the release finished (Home carries it out) and closes the reader. */
    fun finishRelease() {
        // FinishReleaseLambda receives the launched coroutine's scope as well as this view model.
        viewModelScope.launch(Dispatchers.IO) { FinishReleaseLambda(this@ReaderViewModel)(this) }
    }

    /** Adds the release to the user's favourites. */
    fun addToFavorites() {
        viewModelScope.launch(Dispatchers.IO) { AddToFavoritesCoroutine(this@ReaderViewModel)() }
    }

    /** Takes the release out of the user's favourites. */
    fun removeFromFavorites() {
        viewModelScope.launch(Dispatchers.IO) { RemoveFromFavoritesCoroutine(this@ReaderViewModel)() }
    }

    fun createBookmark(bookmark: BookmarkCreateViewData) {
        viewModelScope.launch(Dispatchers.IO) { CreateBookmarkLambda(this@ReaderViewModel, bookmark)(this) }
    }

    /** A failed download: the screen says so. */
    internal fun handleDownloadError(error: AuthUser) = errorEvent.postValue(Unit)

    /**
     * Loads the release again after its download changed; the reader reads the book from its
     * online stream whatever the [source], until the engine chain's resource provider comes in.
     */
    fun loadRelease(source: ResourceSource?) = loadRelease(ReaderItemConfig(EventModel(null), null, null, null))

    /**
     * Sets the dispatcher active for the view model's life (undone in onCleared); the three
     * startup tasks run in separate coroutines, so their order is not fixed.
     */
    init {
        readerRepository.readerStateDispatcher.setActive(true)
        viewModelScope.launch(Dispatchers.Default) {
            PausePlaybackCoroutine(this@ReaderViewModel)()
        }
        viewModelScope.launch(Dispatchers.IO) {
            FetchReleaseFeaturesLambda(this@ReaderViewModel)(this)
        }
        viewModelScope.launch(Dispatchers.IO) {
            FetchUserFeaturesLambda(this@ReaderViewModel)(this)
        }
    }

    /**
     * Posts the position the reader opens at. A saved initial position overrides the loaded one;
     * otherwise the loaded one is kept unless it is at the end, and then null is posted. Example:
     * loaded ratio 0.4 with nothing saved posts 0.4; loaded ratio 1.0 posts null; a saved ratio
     * 0.2 posts 0.2 with the saved selector, whatever was loaded. The end test is an exact match,
     * so 0.999 is kept.
     */
    private suspend fun applyInitialPosition(progress: ReaderProgress) {
        val initial = savedState.get<ReaderInitialPosition>("initial_position")
        var result: ReaderProgress? = progress
        if (initial != null) {
            logDebug(InitialPositionMessage(this))
            result = progress.copy(
                selector = initial.readerPositionSelector, ratio = initial.readerPositionRatio,
            )
            // Applied once: a later load goes on from the position then saved
            savedState.remove<ReaderInitialPosition>("initial_position")
        } else {
            // A position at the very end is dropped so the reader does not reopen on the last page
            val atEnd = progress.ratio == 1.0f
            if (atEnd) {
                logDebug(ResetPositionLogger)
                result = null
            }
        }
        positionEvent.postValue(result)
    }

    /**
     * Starts a load with the given item config; results arrive through loadingState, positionEvent
     * and the error events rather than as a return value.
     */
    fun loadRelease(release: ReaderItemConfig) {
        this.loadingState.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            val releaseId = this@ReaderViewModel.releaseId
            // Defaults to false when the key was never saved.
            val wideMode = savedState.getSavedOrDefault("wide_page_mode", false)
            val result = readerRepository.loadRelease(releaseId, wideMode, release)
            if (result is Result.Success) {
                val value = result.data
                // Tracking is stopped in its own coroutine, so the rest of the success path does
                // not wait for it.
                viewModelScope.launch(Dispatchers.Default) {
                    trackingController.stop()
                }
                readerRepository.readerStateDispatcher.setEnabled(false)
                // The lock makes cancelling the old observer and storing the new one a single
                // step, so two loads that succeed together cannot leave two collectors of the
                // state flow running.
                synchronized(this@ReaderViewModel) {
                observeJob?.cancel()
                observeJob = viewModelScope.launch(Dispatchers.IO) {
                    readerRepository.readerStateFlow(releaseId).collect { state ->
                        this@ReaderViewModel.loadingState.postValue(false)
                        when (state) {
                            is LoadState.Loading -> {
                                this@ReaderViewModel.loadingState.postValue(true)
                            }
                            is LoadState.Error -> {
                                handleError(state.error)
                            }
                            is LoadState.EndReached -> {
                                // A fresh SupervisorJob in the context detaches this coroutine
                                // from viewModelScope's job, so clearing the view model does not
                                // cancel finish().
                                viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
                                    lifecycleController.finish()
                                }
                            }
                            else -> Unit
                        }
                    }
                }
                }
                // Only a successful load posts a position; the error path below posts none.
                applyInitialPosition(value)
            } else if (result is Result.Error) {
                // The flag set at the start is cleared here, because this path starts no state
                // collector that would clear it.
                this@ReaderViewModel.loadingState.postValue(false)
                when (val error = result.error) {
                    is Unauthorized -> {
                        this@ReaderViewModel.unauthorizedEvent.trigger()
                    }
                    is Network -> {
                        this@ReaderViewModel.networkErrorEvent.trigger()
                    }
                    is ReleaseNotFound -> {
                        // Only a final not-found gets its own event; a non-final one takes the
                        // general error path like any other error.
                        if (error.isFinal) {
                            this@ReaderViewModel.releaseNotFoundEvent.trigger()
                        } else {
                            handleError(error)
                        }
                    }
                    else -> {
                        handleError(error)
                    }
                }
            }
        }
    }

    /**
     * Every error without a dedicated event is routed to publishResult.
     */
    private suspend fun handleError(error: AuthUser) = publishResult(error)

    /**
     * Undoes init's setActive(true) before the base class clears up.
     */
    override fun onCleared() {
        readerRepository.readerStateDispatcher.setActive(false)
        super.onCleared()
    }
}
