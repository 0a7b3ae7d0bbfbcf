package app.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthInteractor
import app.carmode.CarModeController
import app.content.ContentLoader
import app.error.ForbiddenError
import app.error.ReleaseNotPlayable
import app.error.MeteredNetwork
import Cc.AuthUser
import app.intent.StringProvider
import app.livedata.SingleLiveEvent
import app.livedata.triggerUpdate
import app.media.model.Bookmark
import app.media.model.ReleaseBundle
import app.media.playback.PlaybackMediaSource
import app.runtime.RuntimeStore.SettingsStore
import app.network.MeteredNetworkGate
import app.playback.CarModeState
import app.playback.PlaybackController2
import app.playback.PlayerTransformData
import app.release2.RecentReleaseInteractor
import app.viewmodel.BaseViewModel
import bookmark.BookmarkInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator

/**
 * Exposes player state as LiveData and one-shot UI signals as SingleLiveEvent. The screen observes
 * these, while work runs in viewModelScope.
 */
class PlayerViewModel(
    val router: ScreenNavigator,
    val bookmarkRepository: BookmarkInteractor,
    val playerRepository: PlaybackController2,
    val contentLoader: ContentLoader,
    val meteredNetworkGate: MeteredNetworkGate,
    val userRoleChecker: AuthInteractor,
    val settingsStore: SettingsStore,
    val stringProvider: StringProvider,
    val downloadManager: RecentReleaseInteractor,
    val carModeController: CarModeController,
    playbackSource: PlaybackMediaSource,
) : BaseViewModel() {

    var collectJob: Job? = null
    var streamJob: Job? = null
    var metadataJob: Job? = null
    var downloadJob: Job? = null

    val roleRequiredEvent = SingleLiveEvent<Unit>()
    val bookmarkSavedEvent = SingleLiveEvent<Unit>()
    /** Where the playing track stands, for the bookmark note dialog (PlaybackStateHandler). */
    val bookmarkStateEvent = SingleLiveEvent<BookmarkState?>()
    val errorEvent = SingleLiveEvent<SleepModeAction>()
    val downloadCompletedEvent = SingleLiveEvent<Unit>()
    val contentEvent = SingleLiveEvent<PlayerTransformData>()
    val urlEvent = SingleLiveEvent<String>()
    val streamUrlEvent = SingleLiveEvent<String>()
    val carModeEvent = SingleLiveEvent<String>()
    val downloadPromptEvent = SingleLiveEvent<Unit>()
    val meteredPromptEvent = SingleLiveEvent<Unit>()
    /** The release title for the cancel and remove download warnings (TriggerConfirmationAction). */
    val cancelDownloadEvent = SingleLiveEvent<String>()
    val removeDownloadEvent = SingleLiveEvent<String>()

    val playbackInfo: LiveData<ReleaseBundle>
    val bookmarks: LiveData<List<Bookmark>>
    val playbackProgress: LiveData<Float>
    val carModeState: LiveData<PlayerTransformData>
    val downloadAllowed: LiveData<Boolean>

    /**
     * asLiveData collects only while the LiveData has active observers. flatMapLatest drops the
     * bookmark and release subscriptions of the previous release id when it changes. filterNotNull
     * keeps null statuses and ids from reaching observers.
     */
    init {
        // Get current playback info
        playbackInfo = playerRepository.getPlaybackStatus()
            .filterNotNull()
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

        // Get bookmarks for current release
        bookmarks = bookmarkRepository.activeReleaseIds()
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest { releaseId ->
                bookmarkRepository.observeBookmarks(releaseId)
            }
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

        // Get current playback progress
        playbackProgress = playerRepository.getPlaybackProgress()
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

        // Track car mode state
        carModeState = combine(
            playerRepository.getPlaybackState(),
            playerRepository.getCarModeStatus(),
        ) { playbackState, carModeStatus ->
            playerRepository.toPlayerState(playbackState, carModeStatus)
        }
            .distinctUntilChanged()
            .filterNotNull()
            .asLiveData()

        // Check download capability based on current release
        downloadAllowed = playerRepository.getActiveReleaseId()
            .flatMapLatest { releaseId ->
                playbackSource.getReleaseById(releaseId)
            }
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)
    }

    /**
     * Kotlin runs init blocks in declaration order, so every LiveData property above is already
     * assigned when this coroutine starts. It lives until viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            observeActiveReleaseId()
        }
    }

    /**
     * Fetches the bookmarks of each release the player comes to hold (FetchBookmarksCoroutine), so
     * its list shows them. The download and stream observers (ObserveActiveItemId) need
     * ObserveDownload and ObserveStream, missing from the tree; the download control follows
     * playbackInfo meanwhile.
     */
    private suspend fun observeActiveReleaseId() = bookmarkRepository.activeReleaseIds().filterNotNull().distinctUntilChanged()
        .collect { FetchBookmarksCoroutine(this, it).run() }

    /**
     * first() suspends until the status flow emits once. The result is null when that status or
     * its release is null.
     */
    suspend fun loadStreamUrl() =
        playerRepository.getPlaybackStatus().first()?.release?.id

    /**
     * Same as loadStreamUrl, but returns the release title.
     */
    suspend fun loadMetadataUrl() =
        playerRepository.getPlaybackStatus().first()?.release?.title

    /** Asks for the bookmark note dialog at the playing track's position (null when nothing plays). */
    fun requestBookmarkNote() = bookmarkStateEvent.postValue(
        bookmarkRepository.playbackProgress()?.let { BookmarkState.Bookmark(it.item.releaseId, it.item.itemId, it.seconds) })

    /** The playing release, which a bookmark of the player's list plays in; null when nothing plays. */
    suspend fun requireAccessToStream() = loadStreamUrl()

    /** Plays from the bookmark [bookmarkId] of the playing release (after the stream-only-on-Wi-Fi dialog). */
    suspend fun streamPlaybackItem(bookmarkId: String) = PlayFromBookmarkByName(this, bookmarkId)

    /** The dialog gave back no bookmark id (the player's Play was refused): plays what the player holds. */
    suspend fun handleMissingStreamUrl() = TogglePlaybackAction(this).run()

    /** Downloads the playing release (the download button, after the role check). */
    fun startDownload() = LaunchDownloadAction(this)()

    // Runs the action only when the user has the required role
    fun checkUserRoleAndExecute(action: () -> Unit) {
        // The action runs on the IO dispatcher, so it must not touch views directly.
        viewModelScope.launch(Dispatchers.IO) {
            val isAdmin = userRoleChecker.getUserFlow().first()?.userId != null
            if (isAdmin) {
                action()
            } else {
                roleRequiredEvent.triggerUpdate()
            }
        }
    }

    /**
     * Each call builds a separate LiveData with its own collection, so repeated calls collect the
     * flow again.
     */
    fun observeCarModeState(): LiveData<CarModeState> {
        val carModeFlow = playerRepository.carModeStateFlow()
        return carModeFlow
            .distinctUntilChanged()
            .filterNotNull()
            .asLiveData(Dispatchers.IO)
    }

    /**
     * Maintenance clears carModeEvent and Forbidden asks for the download prompt. Unauthorized
     * shows the metered prompt only when retryable; otherwise it goes to the shared handler like
     * any other error.
     */
    suspend fun handleEvent(error: AuthUser) {
        when (error) {
            is ReleaseNotPlayable -> {
                // postValue works from any thread, and observers must accept null here.
                carModeEvent.postValue(null)
            }
            is ForbiddenError -> {
                downloadPromptEvent.triggerUpdate()
            }
            is MeteredNetwork -> {
                if (error.isConfirmable) {
                    meteredPromptEvent.triggerUpdate()
                } else {
                    publishResult(error)
                }
            }
            else -> {
                // Everything else goes to the shared handler of the base class
                publishResult(error)
            }
        }
    }
}
