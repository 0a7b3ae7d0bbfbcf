package release.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.auth.AuthInteractor
import bookmark.BookmarkInteractor
import app.bookshelf.BookshelfInteractor
import app.data.ReleaseApi
import app.download.DownloadInteractor
import app.error.AppError
import app.result.Result
import app.errors.MeteredNetworkError
import app.errors.RefreshRequiredError
import app.errors.RetryableError
import app.feature.FeatureRouter
import app.livedata.SingleLiveEvent
import app.livedata.anyTrue
import app.livedata.combineLatest
import app.livedata.combineWith
import app.livedata.trigger
import mapping.MediaMappers
import app.media.model.BookshelfSorting
import app.media.model.ContributorRole
import app.media.model.DownloadStatus
import app.media.model.Rating
import app.media.model.ReleaseLength
import app.media.model.SeriesBundle
import app.media.model.activePlayerStatuses
import app.media.playback.PlaybackController
import app.media.playback.PlaybackInteractor
import app.media.playback.PlaybackItemType
import app.navigation.Destinations
import app.navigation.NavigationEvents
import navigation2.ScreenNavigator
import app.connection.ProfileRepository
import app.rating.RatingInteractor
import app.reader.ReaderStateDispatcher
import app.release2.RecentReleaseInteractor
import app.release.ReleaseInteractors
import app.release.ReleaseQueryOptions
import app.release.ReleaseStatusInteractor
import app.review.ReviewInteractor
import app.review.ReviewRepository
import app.series.SeriesRepository
import app.viewdata.ActorSectionType
import playback.PlaybackState
import app.viewdata.ReleaseDetailsSectionViewData
import app.viewdata.ViewInfo
import app.viewdata.releaseSectionMapper
import app.viewmodel.BaseViewModel
import b8.O0_2
import core.favorite.FavoriteInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import sdk.logging.logInfo

class ReleaseDetailsViewModel(
    private val router: ScreenNavigator,
    private val repositories: ReleaseInteractors,
    private val recentReleaseInteractor: RecentReleaseInteractor,
    private val bookmarkInteractor: BookmarkInteractor,
    private val bookshelfInteractor: BookshelfInteractor,
    private val playbackController: PlaybackController,
    private val downloadInteractor: DownloadInteractor,
    private val authInteractor: AuthInteractor,
    private val mediaMappers: MediaMappers,
    private val releaseApi: ReleaseApi,
    private val playbackInteractor: PlaybackInteractor,
    private val seriesRepository: SeriesRepository,
    private val ratingInteractor: RatingInteractor,
    private val userRepository: ProfileRepository,
    private val navigationEvents: NavigationEvents,
    private val releaseStatusInteractor: ReleaseStatusInteractor,
    private val readerStateDispatcher: ReaderStateDispatcher,
    private val featureRouter: FeatureRouter,
    private val reviewInteractor: ReviewInteractor,
    private val reviewRepository: ReviewRepository,
    favoriteInteractor: FavoriteInteractor,
    savedState: SavedStateHandle,
) : BaseViewModel() {

    private var loadJob: Job? = null
    private var actionJob: Job? = null
    private var downloadJob: Job? = null
    private val releaseId: String = savedState.requireSavedArgument<String>("release_id")

    val loadingState = SingleLiveEvent<Unit>()
    val downloadEvent = SingleLiveEvent<Unit>()
    val bookshelfName = SingleLiveEvent<String>()
    val actorSectionEvent = SingleLiveEvent<ActorSectionType>()
    val progressEvent = SingleLiveEvent<Pair<String, Float>>()
    val meteredDownloadEvent = SingleLiveEvent<Unit>()
    val bookshelfEvent = SingleLiveEvent<String>()
    val shareEvent = SingleLiveEvent<String>()
    val meteredNetworkEvent = SingleLiveEvent<PlaybackItemType>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val retryEvent = SingleLiveEvent<Unit>()

    val isLoading = MutableLiveData<Boolean>()
    val isLoadingSeries = MutableLiveData<Boolean>()
    val isLoadingAuthors = MutableLiveData<Boolean>()
    val isLoadingActors = MutableLiveData<Boolean>()
    val isLoadingTracks = MutableLiveData<Boolean>()
    val isLoadingBookmark = MutableLiveData<Boolean>()
    val isLoadingShelf = MutableLiveData<Boolean>()
    val isLoadingActiveStatus = MutableLiveData<Boolean>()
    val isLoadingProgress = MutableLiveData<Boolean>()
    val isLoadingReadCount = MutableLiveData<Boolean>()

    // True while any of the loading flags is set; the first two sources are never updated.
    val isActionEnabled: LiveData<Boolean> = anyTrue(
        MutableLiveData<Boolean>(),
        MutableLiveData<Boolean>(),
        isLoadingAuthors,
        isLoadingActors,
        isLoadingTracks,
        isLoadingBookmark,
        isLoadingShelf,
        isLoadingSeries,
        isLoadingActiveStatus,
        isLoadingProgress,
        isLoadingReadCount,
    )
    val isActionRunning = MutableLiveData(false)

    /**
     * Nothing is emitted until the release exists. A speed change re-emits the same release, and
     * equal pairs are dropped.
     */
    val bundleLiveData: LiveData<BundleWithProgress> = combine(
        repositories.releaseRepository.observeRelease(
            releaseId,
            repositories.profileProvider.currentProfile(),
            ReleaseQueryOptions(
                includeContributors = true,
                includeSeries = true,
                includeFormats = true,
                includeRating = true,
                includeProgress = true,
                includeDownloadState = true,
                includeBookmarks = true,
                includeCategories = true,
                includeLength = true,
            ),
        ).filterNotNull(),
        playbackController.playbackSpeed(),
        ::BundleWithProgress,
    ).distinctUntilChanged().asLiveData(Dispatchers.Default)

    val bookshelfLiveData: LiveData<List<ReleaseDetailsSectionViewData>> =
        repositories.sectionRepository.observeSections(releaseId)
            .map { releaseSectionMapper(it) }
            .map { sections -> sections.sortedBy { it.order } }
            .asLiveData(Dispatchers.Default)

    /**
     * Only AUTHOR contributors are kept, in their original order.
     */
    val authorNamesLiveData: LiveData<List<String>> = bundleLiveData.map { bundle ->
        bundle.release.contributors
            .filter { it.role == ContributorRole.AUTHOR }
            .map { it.person.name }
    }

    val seriesLiveData: LiveData<SeriesBundle> = repositories.seriesInteractor
        .observeSeries(releaseId, repositories.profileProvider.currentProfile())
        .distinctUntilChanged()
        .asLiveData(Dispatchers.Default)

    val releaseLiveData: LiveData<ViewInfo?> = run {
        val playbackSpeed = playbackController.playbackSpeed()
            .distinctUntilChanged()
            .asLiveData(Dispatchers.Default)
        val playbackProgress = playbackController.observeProgress()
            .filterNotNull()
            .asLiveData(Dispatchers.Default)
        // Progress is checked for null, so until the player reports progress the view is built
        // from the stored length alone.
        bundleLiveData.combineLatest(playbackProgress).map { (bundle, progress) ->
            val length = bundle?.release?.length
            if (progress != null) {
                val item = progress.item
                // The player is on this release: show its position and duration.
                if (item.itemId == releaseId) {
                    // A RELEASE item carries only position and duration. Any other item type with
                    // this id also gets elapsed and total from the stored Listening length, which
                    // is null when the length is not Listening.
                    if (item.type == PlaybackItemType.RELEASE) {
                        return@map ViewInfo.PlaybackInfo(
                            position = progress.position,
                            duration = O0_2.b(progress.duration),
                        )
                    }
                    val listening = length as? ReleaseLength.Listening
                    return@map ViewInfo.PlaybackInfo(
                        progress.position,
                        O0_2.b(progress.duration),
                        listening?.elapsed?.let { O0_2.b(it) },
                        listening?.total?.let { O0_2.b(it) },
                    )
                }
            }
            when (length) {
                is ReleaseLength.Reading -> ViewInfo.ReaderInfo(length.progress)
                is ReleaseLength.Listening -> if (bundle!!.release.hasProgress) {
                    // With saved progress, the stored elapsed and total fill position and
                    // duration. Without it they fill elapsed and total, so the two cases reach the
                    // view in different fields.
                    ViewInfo.PlaybackInfo(
                        position = length.elapsed?.let { O0_2.b(it) },
                        duration = length.total?.let { O0_2.b(it) },
                    )
                } else {
                    ViewInfo.PlaybackInfo(
                        elapsed = length.elapsed?.let { O0_2.b(it) },
                        total = length.total?.let { O0_2.b(it) },
                    )
                }
                else -> null
            }
        }.combineWith(playbackSpeed) { info, speed ->
            if (info is ViewInfo.PlaybackInfo) {
                ViewInfo.PlaybackInfo(info.position, info.duration, info.elapsed, info.total, speed)
            } else {
                info
            }
        }.distinctUntilChanged()
    }

    val ratingLiveData: LiveData<Rating> = ratingInteractor.observeRating(releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.Default)

    val activeStatusLiveData: LiveData<PlaybackState> = playbackController.stateHolder
        .statusOf(releaseId)
        .distinctUntilChanged()
        .map { status ->
            if (status in activePlayerStatuses) PlaybackState.ACTIVE else PlaybackState.INACTIVE
        }
        .asLiveData(Dispatchers.Default)

    val bookmarkLiveData: LiveData<Int> = bookmarkInteractor.observeBookmarkCount(releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.Default)

    /**
     * A release with no entry in the progress map reads as 0.
     */
    val progressLiveData: LiveData<Int> = downloadInteractor.repository.downloadProgress()
        .map { progress -> progress[releaseId] ?: 0 }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.Default)

    /**
     * Null statuses are skipped, so the last non-null status stays visible.
     */
    val downloadStatusLiveData: LiveData<DownloadStatus> = downloadInteractor.repository
        .downloadStatus(releaseId)
        .filterNotNull()
        .asLiveData(Dispatchers.Default)

    val favoriteLiveData: LiveData<Boolean> = favoriteInteractor.isFavorite(releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.Default)

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // The name is posted only when the release belongs to a bookshelf.
            bookshelfInteractor.bookshelfIdOf(releaseId)?.let { loadBookshelf(it) }
        }

        viewModelScope.launch(Dispatchers.Default) {
            // Recorded once per view model, not on every screen resume.
            recentReleaseInteractor.addRecentRelease(releaseId)
        }
    }

    private suspend fun handleEvent(error: AppError, itemType: PlaybackItemType) {
        // Order matters: metered and refresh errors are checked first. A RetryableError with
        // canRetry false falls through to showError.
        when {
            error is MeteredNetworkError -> meteredNetworkEvent.postValue(itemType)
            error is RefreshRequiredError -> refreshEvent.trigger()
            error is RetryableError && error.canRetry -> retryEvent.trigger()
            else -> showError(error)
        }
    }

    private suspend fun loadBookshelf(bookshelfId: String) {
        // Only the first snapshot is read, so a later rename of the bookshelf is not reflected in
        // bookshelfName.
        val bookshelf = bookshelfInteractor
            .observeBookshelf(bookshelfId, BookshelfSorting.NONE)
            .firstOrNull()
        if (bookshelf != null) {
            bookshelfName.postValue(bookshelf.bookshelf.name)
        }
    }

    fun launchAction(block: suspend () -> Unit) {
        // While an earlier action is still running, a new block is dropped, not queued.
        if (actionJob?.isActive == true) return
        actionJob = viewModelScope.launch(Dispatchers.Default) { block() }
    }

    fun download() {
        // Passing a fresh SupervisorJob replaces viewModelScope's job as the parent, so clearing
        // the view model does not cancel this download. Each call overwrites downloadJob without
        // cancelling the previous download.
        downloadJob = viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            val result = downloadInteractor.repository.download(releaseId)
            if (result is Result.Failure) {
                val error = result.error
                // A cancellation arrives as a Failure wrapping CancellationException; it is only
                // logged, so no error is shown to the user.
                if (error.throwable is CancellationException) {
                    logInfo { "Download was interrupted by user" }
                } else if (error is MeteredNetworkError) {
                    logInfo { "Download was rejected due to metered network violation" }
                    // A metered-network rejection raises a dedicated event instead of the generic
                    // error display.
                    meteredDownloadEvent.trigger()
                } else {
                    showError(error)
                }
            }
        }
    }

    fun navigateToDetails() {
        router.navigate(Destinations.releaseInfo(releaseId))
    }
}
