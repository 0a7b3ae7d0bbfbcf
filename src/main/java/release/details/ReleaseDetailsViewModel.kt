/*
 * Backs a release's details page: it turns the stored release, the player's state, downloads,
 * ratings, bookshelves and reviews into LiveData the page observes, and turns taps into actions
 * and one-shot events. Flows are turned into LiveData on background dispatchers, so every value is
 * keyed on releaseId from saved state and is posted rather than set. User actions go through
 * launchAction, which drops a new action while one is still active; runAction also sets
 * isActionRunning and routes an error result to handleAuthError. Helper coroutine classes receive
 * the view model itself and reach its collaborators through the internal properties and aliases.
 */
package release.details

import android.content.Intent
import android.net.Uri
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
import app.release2.ReleaseApi
import app.download.DownloadInteractor
import Cc.AuthUser
import app.result.Result
import app.error.LoginRequired
import app.error.MeteredNetwork
import app.error.NetworkError
import app.errors.RefreshRequiredError
import app.errors.RetryableError
import app.config.FeatureRouter
import app.livedata.SingleLiveEvent
import app.livedata.anyTrue
import app.livedata.combineLatest
import app.livedata.merge
import app.livedata.triggerUpdate
import mapping.MediaMappers
import app.media.model.Actor
import app.media.model.ContributorRole
import app.media.model.ReleaseDetailsActorBundle
import app.media.model.PlaybackStatus
import app.media.model.DownloadStatus
import app.media.model.Rating
import app.media.model.ReleaseLength
import app.media.model.SeriesBundle
import app.media.model.activePlayerStatuses
import app.playback.PlaybackController2
import app.media.playback.PlaybackInteractor
import player.CoverMode
import app.intent.ArgumentDestination
import app.media.model.ReleaseType
import app.intent.ReleasePositionScreen
import app.intent.ReleaseTitleScreen
import app.intent.ReleaseScreen
import app.intent.RequestFactory
import app.viewdata.RatingAction
import app.events.NavigationEvents
import navigation2.ScreenNavigator
import app.connection.ProfileRepository
import app.rating.RatingInteractor
import app.reader.ReaderStateDispatcher
import app.release2.RecentReleaseInteractor
import app.release.ReleaseInteractors
import app.release.ReleaseStatusInteractor
import app.review.ReviewInteractor
import app.review.ReviewRepository
import app.series.BeatSeriesRepository
import app.viewdata.ActorSectionType
import app.viewdata.ReleaseDetailsActorSectionViewData
import network.NetworkPolicy
import playback.InternalPlaybackSource
import tracking.PlaybackSource
import playback.model.PlaybackStateDispatcher
import app.viewdata.ReleaseDetailsSectionViewData
import app.viewdata.ViewInfo
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import java.util.concurrent.TimeUnit
import javax.inject.Provider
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
import sdk.logging.logWarn

/**
 * Many collaborators are internal rather than private so that the helper coroutine classes, which
 * are given this view model, can reach them.
 */
class ReleaseDetailsViewModel(
    private val router: ScreenNavigator,
    internal val repositories: ReleaseInteractors,
    internal val recentReleaseInteractor: RecentReleaseInteractor,
    internal val bookmarkInteractor: BookmarkInteractor,
    private val bookshelfInteractor: BookshelfInteractor,
    private val playbackController: PlaybackController2,
    private val playbackStateDispatcher: PlaybackStateDispatcher,
    internal val player: InternalPlaybackSource,
    private val networkPolicy: NetworkPolicy,
    private val downloadInteractor: DownloadInteractor,
    private val authInteractor: AuthInteractor,
    private val mediaMappers: MediaMappers,
    private val releaseApi: ReleaseApi,
    private val playbackInteractor: PlaybackInteractor,
    private val seriesRepository: BeatSeriesRepository,
    internal val ratingInteractor: RatingInteractor,
    private val userRepository: ProfileRepository,
    private val navigationEvents: NavigationEvents,
    private val releaseStatusInteractor: ReleaseStatusInteractor,
    private val readerStateDispatcher: ReaderStateDispatcher,
    private val featureRouter: FeatureRouter,
    private val reviewInteractor: ReviewInteractor,
    private val reviewRepository: ReviewRepository,
    internal val favoriteInteractor: FavoriteInteractor,
    private val tocRepository: toc.SessionRepository,
    internal val meteredNetwork: app.network.MeteredNetworkGate,
    internal val featuresRepository: ReleaseFeaturesSource,
    internal val userFeaturesRepository: app.profile.SettingsProvider,
    internal val progressRepository: ReleaseProgressSource,
    savedState: SavedStateHandle,
) : BaseViewModel() {

    // Handle of the server fetch started in init.
    private var loadJob: Job? = null
    // The running user action; launchAction reads it to allow one action at a time.
    private var actionJob: Job? = null
    // The latest download coroutine, which onCancelDownload cancels before it starts the cancel
    // action.
    private var downloadJob: Job? = null
    // Read once from saved state under "release_id"; every stream, action and navigation below is
    // keyed on it.
    internal val releaseId: String = savedState.requireSavedArgument<String>("release_id")

    // One-shot UI events; they are posted from Default-dispatcher coroutines, so postValue or
    // triggerUpdate is used instead of setValue.
    val loadingState = SingleLiveEvent<Unit>()
    val downloadEvent = SingleLiveEvent<Unit>()
    // Posted when the shelf is found in init, after a shelf is created, and after the release is
    // added to a shelf.
    val bookshelfName = SingleLiveEvent<String>()
    val actorSectionEvent = SingleLiveEvent<ActorSectionType>()
    // The release id paired with the price that purchaseRelease found.
    val progressEvent = SingleLiveEvent<Pair<String, Float>>()
    val meteredDownloadEvent = SingleLiveEvent<Unit>()
    val bookshelfEvent = SingleLiveEvent<String>()
    val shareEvent = SingleLiveEvent<String>()
    // Carries the item that asked to play, so onWifiOnlyAccepted can play that same item again.
    val meteredNetworkEvent = SingleLiveEvent<CoverMode>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val retryEvent = SingleLiveEvent<Unit>()
    val removeDownloadEvent = SingleLiveEvent<Unit>()
    val cancelDownloadEvent = SingleLiveEvent<Unit>()
    val offlineAccessErrorEvent = SingleLiveEvent<Unit>()
    val onlineAccessErrorEvent = SingleLiveEvent<Unit>()
    val loginEvent = SingleLiveEvent<Unit>()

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

    /** Set by the page's fetch jobs (FetchUserRelatedDataJob starts them) while each runs. */
    internal val releaseLoading = MutableLiveData<Boolean>()
    // Loading flags for the feature and rating fetches; each is one input of isAnyLoading.
    internal val featuresLoading = MutableLiveData<Boolean>()
    internal val userFeaturesLoading = MutableLiveData<Boolean>()
    internal val userRatingLoading = MutableLiveData<Boolean>()
    // The same LiveData object as isLoadingBookmark, so writing through either name updates one
    // flag and isAnyLoading.
    internal val bookmarksLoading get() = isLoadingBookmark
    // The same LiveData object as isLoadingProgress.
    internal val progressLoading get() = isLoadingProgress

    // True while any of the loading flags is set.
    val isAnyLoading: LiveData<Boolean> = anyTrue(
        releaseLoading,
        featuresLoading,
        userFeaturesLoading,
        userRatingLoading,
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
    // Starts false; runAction sets it to true before a block and to false after it.
    val isActionRunning = MutableLiveData(false)

    /** The wishlist and finished coroutines reach the user's release status by these names. */
    internal val wishlistRepository get() = releaseStatusInteractor
    // Both names return the same releaseStatusInteractor instance.
    internal val releaseService get() = releaseStatusInteractor

    /** AddToFinishedCoroutine marks the release finished through this; a failure shows as the other actions' do. */
    internal val releaseActions = ReleaseActionPerformer(releaseStatusInteractor, ::handleAuthError)

    /** The download coroutines reach the page's downloads by these names. */
    internal val cancelDownloadInteractor get() = downloadInteractor
    // Both download names return the same downloadInteractor instance.
    internal val downloader get() = downloadInteractor

    /** The offline fallback's not-found dialog (FetchReleaseCompoundDataCoroutine posts it under this name). */
    internal val releaseViewData get() = actorSectionEvent

    /** The signed-in user, whose change FetchUserRelatedDataJob follows. */
    internal val userStateSource = UserStateSource(userRepository)

    /** Whether a user (not a guest) is signed in, as CheckUserRoleAndExecuteCoroutine reads it. */
    internal val roleProvider = Provider { authInteractor.observeLoggedIn() }

    // A new pair is built whenever the stored release or the playback speed emits, and nulls are
    // dropped until the release is stored; distinctUntilChanged then drops a pair equal to the
    // previous one. asLiveData collects only while the LiveData is observed, so synchronous
    // readers of .value (purchase, download, preview, bookmarks) get null until the page observes
    // it and the first pair arrives.
    val bundleLiveData: LiveData<BundleWithProgress> = combine(
        releaseApi.observeRelease(releaseId).filterNotNull(),
        playbackController.playbackSpeed(),
        ::BundleWithProgress,
    ).distinctUntilChanged().asLiveData(Dispatchers.Default)

    // Sections are sorted ascending by order; sortedBy is stable, so sections with the same order
    // keep the order they arrived in.
    val bookshelfLiveData: LiveData<List<ReleaseDetailsSectionViewData>> =
        repositories.observeSections(releaseId)
            .map { sections -> sections.sortedBy { it.order } }
            .asLiveData(Dispatchers.Default)

    // Keeps only AUTHOR contributors, in the release's actor order; a name that appears twice is
    // kept twice.
    val authorNamesLiveData: LiveData<List<String>> = bundleLiveData.map { bundle ->
        bundle.release.actors
            .filter { it.role == ContributorRole.AUTHOR }
            .map { it.actor.name }
    }

    val seriesLiveData: LiveData<SeriesBundle> = repositories
        .observeSeries(releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.Default)

    // Picks which progress the page shows: the player's own when it is playing this release,
    // otherwise the progress stored with the release. The playback speed is then attached to any
    // PlaybackInfo.
    val releaseLiveData: LiveData<ViewInfo?> = run {
        // A separate speed stream, used only by the merge step below.
        val playbackSpeed = playbackController.playbackSpeed()
            .distinctUntilChanged()
            .asLiveData(Dispatchers.Default)
        // Null progress states are dropped, so a value arrives here only once the player has
        // reported one.
        val playbackProgress = playbackStateDispatcher.progressState
            .filterNotNull()
            .asLiveData(Dispatchers.Default)
        bundleLiveData.combineLatest(playbackProgress).map { (bundle, progress) ->
            val length = bundle?.release?.mediaInfo
            if (progress != null) {
                val item = progress.item
                // The player is on this release: show its position and duration.
                if (item.releaseId == releaseId) {
                    // Playing the release itself: only the player's position and duration are
                    // shown, e.g. durationSeconds 3600 becomes 3,600,000 ms.
                    if (item.itemType == CoverMode.RELEASE) {
                        return@map ViewInfo.PlaybackInfo(
                            currentPositionMillis = progress.positionMs,
                            currentDurationMillis = TimeUnit.SECONDS.toMillis(progress.durationSeconds.toLong()),
                        )
                    }
                    // Another item of this release is playing: its live position goes beside the
                    // stored listening position and duration. The cast gives null for a paged
                    // release, so those two values are null.
                    val listening = length as? ReleaseLength.ReleaseLengthSeconds
                    return@map ViewInfo.PlaybackInfo(
                        progress.positionMs,
                        TimeUnit.SECONDS.toMillis(progress.durationSeconds.toLong()),
                        listening?.position?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
                        listening?.duration?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
                    )
                }
            }
            // The player is not on this release, or has reported nothing yet.
            when (length) {
                is ReleaseLength.ReleaseLengthPages -> ViewInfo.ReaderInfo(length.ratio?.toFloat())
                is ReleaseLength.ReleaseLengthSeconds -> if ((length.position ?: 0) > 0) {
                    ViewInfo.PlaybackInfo(
                        currentPositionMillis = length.position?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
                        currentDurationMillis = length.duration?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
                    )
                } else {
                    // Not started: the stored values go into the displayable fields and leave the
                    // current ones unset.
                    ViewInfo.PlaybackInfo(
                        displayablePositionMillis = length.position?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
                        displayableDurationMillis = length.duration?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
                    )
                }
                else -> null
            }
        }.merge(playbackSpeed) { info, speed ->
            if (info is ViewInfo.PlaybackInfo) {
                // Rebuilds the info with its four values in the same order and the latest speed.
                ViewInfo.PlaybackInfo(info.currentPositionMillis, info.currentDurationMillis, info.displayablePositionMillis, info.displayableDurationMillis, speed)
            } else {
                // ReaderInfo and null pass through without a speed.
                info
            }
        }.distinctUntilChanged()
    }

    // The user's rating of this release; editRate reads its cached value.
    val ratingLiveData: LiveData<Rating> = ratingInteractor.observeRating(releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.Default)

    // The status of any other release maps to IDLE, so only this release's player status counts;
    // it is true while that status is in activePlayerStatuses. Repeated statuses are dropped
    // before the mapping.
    val activeStatusLiveData: LiveData<Boolean> = playbackStateDispatcher.playbackStateFlow
        .map { if (it.item?.releaseId == releaseId) it.status else PlaybackStatus.IDLE }
        .distinctUntilChanged()
        .map { status -> status in activePlayerStatuses }
        .asLiveData(Dispatchers.Default)

    val bookmarkLiveData: LiveData<Int> = bookmarkInteractor.observeBookmarkCount(releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.Default)

    // Looks this release up in the map of all downloads' progress; a release missing from the map
    // gives 0.
    val progressLiveData: LiveData<Int> = downloadInteractor.downloadProgress()
        .map { progress -> progress[releaseId] ?: 0 }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.Default)

    // Nulls are dropped, so no status is observed until the release has one.
    val downloadStatusLiveData: LiveData<DownloadStatus> = downloadInteractor
        .downloadStatus(releaseId)
        .filterNotNull()
        .asLiveData(Dispatchers.Default)

    // A null isFavorite counts as not favorite.
    val favoriteLiveData: LiveData<Boolean> = bundleLiveData
        .map { it.release.isFavorite == true }
        .distinctUntilChanged()

    // The three coroutines run on their own, so they finish in no fixed order.
    init {
        viewModelScope.launch(Dispatchers.Default) {
            // A release on no shelf posts no shelf name.
            bookshelfInteractor.bookshelfIdOf(releaseId)?.let { loadBookshelf(it) }
        }

        viewModelScope.launch(Dispatchers.Default) {
            recentReleaseInteractor.addRecentRelease(releaseId)
        }

        // The page shows the stored release; these store what the server has now, again for each user.
        loadJob = viewModelScope.launch(Dispatchers.Default) { fetchUserRelatedDataJob() }
    }

    // The order of cases matters: a metered network offers streaming for itemType, a
    // refresh-required error asks for a refresh, and a retryable error offers a retry only while
    // canRetry is true. Every other error, including a retryable one that can no longer be
    // retried, goes to publishResult.
    internal suspend fun handleEvent(error: AuthUser, itemType: CoverMode) {
        when {
            error is MeteredNetwork -> meteredNetworkEvent.postValue(itemType)
            error is RefreshRequiredError -> refreshEvent.triggerUpdate()
            error is RetryableError && error.canRetry -> retryEvent.triggerUpdate()
            else -> publishResult(error)
        }
    }

    // Takes only the first emission; a missing shelf posts nothing and leaves the last shown name
    // in place.
    private suspend fun loadBookshelf(bookshelfId: String) {
        val bookshelf = bookshelfInteractor
            .observeBookshelf(bookshelfId)
            .firstOrNull()
        if (bookshelf != null) {
            bookshelfName.postValue(bookshelf.name)
        }
    }

    // A call made while an action is active is dropped, not queued; a double tap runs the action
    // once.
    fun launchAction(block: suspend () -> Unit) {
        if (actionJob?.isActive == true) return
        actionJob = viewModelScope.launch(Dispatchers.Default) { block() }
    }

    fun download() {
        // Does not go through launchAction, so it also starts while an action runs. Each call
        // replaces downloadJob without cancelling the earlier one. The SupervisorJob in the
        // context takes the place of viewModelScope's job as parent.
        downloadJob = viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            val result = downloadInteractor.download(releaseId)
            if (result is Result.Error) {
                val error = result.error
                // Checked first, so a download the user cancelled is only logged.
                if (error.cause is CancellationException) {
                    logInfo { "Download was interrupted by user" }
                } else if (error is MeteredNetwork) {
                    logInfo { "Download was rejected due to metered network violation" }
                    // The page asks about the metered network; onMeteredDownload handles the
                    // user's answer.
                    meteredDownloadEvent.triggerUpdate()
                } else {
                    publishResult(error)
                }
            }
        }
    }

    /** The release's contributors grouped into sections by role. */
    val actorLiveData: LiveData<List<ReleaseDetailsActorSectionViewData>> = bundleLiveData.map { bundle ->
        mediaMappers.contributorGroupMapper(
            ReleaseDetailsActorBundle(bundle.release.actors.associateWith { emptyList() }),
        )
    }

    // Whether the user has a review of this release, with repeats dropped.
    val hasReviewLiveData: LiveData<Boolean> = reviewRepository.hasReview(releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.Default)

    /** The table of contents opens only for a release the user has access to. */
    /** The Contents row shows while the release has chapters (kept with the release). */
    val tocAvailabilityLiveData: LiveData<Boolean> = tocRepository.hasChapters(releaseId).asLiveData(Dispatchers.IO)

    /**
     * Runs [block] as an action, with isActionRunning set meanwhile; a login error asks for the
     * login, a network failure offers to try again online, any other error is shown.
     */
    private fun runAction(block: suspend () -> Result<*>) = launchAction {
        // Posted only once launchAction has started the block, so a dropped action leaves the flag
        // alone.
        isActionRunning.postValue(true)
        try {
            val result = block()
            // Only an error result is handled; a success needs nothing more here.
            if (result is Result.Error) handleAuthError(result.error)
        } finally {
            // In finally, so the flag clears even when the block throws or is cancelled.
            isActionRunning.postValue(false)
        }
    }

    /** A login error asks for the login, a network failure offers to try again online, any other error is shown. */
    internal suspend fun handleAuthError(error: AuthUser) {
        when (error) {
            is LoginRequired -> loginEvent.triggerUpdate()
            is NetworkError -> onlineAccessErrorEvent.triggerUpdate()
            else -> publishResult(error)
        }
    }

    // Each helper coroutine is built with this view model and invoked; the Result it returns is
    // handled by runAction.
    fun addToWishlist() = runAction { AddToWishlistCoroutine(this)() }

    fun removeFromWishlist() = runAction { RemoveFromWishlistJob(this)() }

    // Marks the release as a favorite through runAction.
    fun addToFavorites() = runAction { favoriteInteractor.addReleaseToFavorites(releaseId) }

    /** A guest is asked to log in; a user's release is marked finished. */
    fun finishRelease() = launchAction { CheckUserRoleAndExecuteCoroutine(this) { AddToFinishedCoroutine(this)() }() }

    // Removes the finished mark through runAction.
    fun onRemoveFromFinished() = runAction { RemoveFromFinishedJob(this)() }

    // The new shelf's name is posted only after a successful add, before isActionRunning is
    // cleared.
    fun onCreateBookshelf(name: String) = runAction {
        bookshelfInteractor.addToNewBookshelf(name, releaseId).also {
            if (it is Result.Success) bookshelfName.postValue(name)
        }
    }

    // On success the shelf's name is loaded from the bookshelf store again rather than passed in.
    fun onAddToBookshelf(bookshelfId: String) = runAction {
        bookshelfInteractor.addToBookshelf(bookshelfId, releaseId).also {
            if (it is Result.Success) loadBookshelf(bookshelfId)
        }
    }

    // Posts the release id, which the page uses to open its shelf dialog.
    fun showAddToBookshelfDialog() = bookshelfEvent.postValue(releaseId)

    /** Opens the purchase dialog with the release's first price (0 when it has none). */
    fun purchaseRelease() {
        // The first price's scaleValue; with no bundle yet or no prices the price is 0f.
        val price = bundleLiveData.value?.release?.prices?.firstOrNull()?.scaleValue ?: 0f
        progressEvent.postValue(releaseId to price)
    }

    // Opens the rating screen with the chosen value as a new rating.
    fun showSendRatingConfirmation(rating: Int) =
        router.pushSubNav(RequestFactory.rating(releaseId, RatingAction.Create(rating)))

    /** Opens the user's rating for editing; does nothing while there is none. */
    fun editRate() {
        // Uses the cached value, which stays null until ratingLiveData has been observed and has
        // emitted.
        val rating = ratingLiveData.value ?: return
        router.pushSubNav(RequestFactory.rating(releaseId, RatingAction.Edit(rating.id, rating.value, rating.note)))
    }

    /** Opens the ratings of this release. */
    fun openRatings() = router.pushSubNav(RequestFactory.ratingList(releaseId))

    // Publishes a LoginRequired event on the app's navigation events instead of posting
    // loginEvent.
    fun onLogin() = navigationEvents.publish(LoginRequired())

    /** A release without offline access can't be downloaded; the user is told so instead. */
    fun onDownloadClick() {
        // Only an explicit false blocks the download; a null flag or a bundle not yet loaded still
        // starts download().
        if (bundleLiveData.value?.release?.hasOfflineAccess == false) offlineAccessErrorEvent.triggerUpdate() else download()
    }

    // Runs the metered-network download confirmation as an action.
    fun onMeteredDownload() = launchAction { ConfirmMeteredNetworkDownloadCoroutine(this)() }

    fun onRemoveDownloadClick() = removeDownloadEvent.triggerUpdate()

    // Runs the removal as an action, so it is dropped while another action is active.
    fun onRemoveDownload() = launchAction { removeDownload() }

    fun onCancelDownloadClick() = cancelDownloadEvent.triggerUpdate()

    // The download coroutine is cancelled first; the cancel action can still be dropped if another
    // action is running.
    fun onCancelDownload() {
        downloadJob?.cancel()
        // The cancel coroutine runs as an action, so it is dropped while another action is active.
        launchAction { CancelDownloadCoroutine(this)() }
    }

    /** Lifts the Wi-Fi-only streaming rule and plays again what asked ([itemType]: the release or its preview). */
    fun onWifiOnlyAccepted(itemType: CoverMode) = launchAction { ConfirmStreamOnMeteredNetworkCoroutine(this, itemType)() }

    // Leaves the page once the not-found dialog is accepted.
    fun onReleaseNotFoundAccepted() = router.exit()

    fun sendOpenPreview() {
        // An e-book's "Read" opens the reader where the user left it.
        if (bundleLiveData.value?.release?.release?.type == ReleaseType.E_BOOK) {
            // Opens the position screen with a null position.
            return router.navigateTo(ArgumentDestination(screen = ReleasePositionScreen(releaseId, null)))
        }
        // Anything else, including a bundle not yet loaded, plays the release.
        sendPlay()
    }

    // Launched directly rather than through launchAction, so play works even while an action is
    // running.
    private fun sendPlay() = viewModelScope.launch(Dispatchers.Default) { ToggleOrPlayReleaseJob(this@ReleaseDetailsViewModel)() }


    /** Opens the release's page in whichever app handles it. */
    fun sendOpenFallbackApp() {
        // With no bundle or no URL nothing opens.
        val url = bundleLiveData.value?.release?.release?.url ?: return
        // A plain ACTION_VIEW intent, so the system picks the app that handles the URL.
        router.navigateToScreen(RequestFactory.intent(Intent(Intent.ACTION_VIEW, Uri.parse(url))))
    }

    // Opens another release's details page by its id.
    fun navigateToRelease(id: String) = router.navigateTo(RequestFactory.release(id))

    fun navigateToActorDetails(actorId: String) = router.navigateTo(RequestFactory.actor(actorId))

    // Goes to the actor's details page by the actor's id.
    fun navigateToActors(actor: Actor) = navigateToActorDetails(actor.id)

    fun navigateToSeriesDetails(seriesId: String) = router.navigateTo(RequestFactory.series(seriesId))

    // The title is null if the bundle has not loaded yet.
    fun navigateToBookmarks() = router.navigateTo(
        ArgumentDestination(screen = ReleaseTitleScreen(releaseId, bundleLiveData.value?.release?.release?.title)),
    )

    // Opens the release screen, which shows the contents.
    fun navigateToTableOfContents() = router.navigateTo(ArgumentDestination(screen = ReleaseScreen(releaseId)))

    // Removes the release from favorites through runAction.
    fun removeFromFavorites() = runAction {
        // The interactor's result is handled by runAction.
        favoriteInteractor.removeReleaseFromFavorites(releaseId)
    }

    // Opens a details page for this same release id again.
    fun navigateToDetails() {
        router.navigateTo(RequestFactory.release(releaseId))
    }
}
