package app.release.finish

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.download.DownloadRepositoryImpl
import app.error.ClosingError
import app.error.PlaybackError
import app.error.RetryableError
import app.group.GroupRepository
import app.history.ReleaseApi
import app.livedata.call
import app.livedata.merge
import app.media.model.GroupSorting
import navigation2.ScreenNavigator
import app.viewdata.ReleaseFilter
import app.release2.ReleaseRequest
import app.release2.ReleaseUseCases
import app.series2.SeriesReleaseFetcher
import Cc.AuthUser
import app.livedata.SingleLiveEvent
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class ReleaseFinishViewModel(
    private val router: ScreenNavigator,
    private val releaseUseCases: ReleaseUseCases,
    internal val downloadManager: DownloadRepositoryImpl,
    private val offlineCache: SeriesReleaseFetcher,
    private val groupRepository: GroupRepository,
    private val watchHistory: ReleaseApi,
    savedState: SavedStateHandle
) : BaseViewModel() {

    internal val releaseId = savedState.requireSavedArgument<String>("release_id")

    // События экрана
    val closeEvent = SingleLiveEvent<Unit>()
    val retryEvent = SingleLiveEvent<Unit>()
    val autoplayCountdown = MutableLiveData<Long>()
    val playEvent = SingleLiveEvent<Unit>()

    // Признаки загрузки и ошибок
    private val isLoading = MutableLiveData<Boolean>()
    private val isDownloading = MutableLiveData<Boolean>()
    private val isDeleting = MutableLiveData<Boolean>()
    private val isSeriesLoading = MutableLiveData<Boolean>()
    private val isPlaying = MutableLiveData<Boolean>()
    private val isError = MutableLiveData<Boolean>()
    internal val isRemoving = MutableLiveData<Boolean>()
    private val isCompleted = MutableLiveData<Boolean>()

    val isBusy = merge(
        isLoading,
        isDownloading,
        isDeleting,
        isSeriesLoading,
        isPlaying,
        isError,
        isRemoving,
        isCompleted
    )

    // Основные данные экрана
    val releaseData = releaseUseCases.releaseStateRepository
        .observeState(releaseUseCases.profileProvider.currentProfile(), releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)
    /**
     * Null releases are dropped, so every flow built on this one waits until the release exists.
     */
    private val releasesFlow = releaseUseCases.releaseRepository
        .observeRelease(
            releaseId,
            releaseUseCases.profileProvider.currentProfile(),
            ReleaseFilter(withSeriesEntry = true, withGroup = true)
        )
        .filterNotNull()
        .distinctUntilChanged()
    /**
     * Looks up the next season of the same series and release type, with only available releases.
     * For example, season 2 observes season 3.
     */
    val nextReleaseState = releasesFlow
        .flatMapLatest { currentRelease ->
            val seriesEntry = currentRelease.seriesEntry
            val currentSeriesId = seriesEntry?.seriesId
            val currentSeasonNumber = seriesEntry?.seasonNumber

            // Both series id and season number are needed. Without either, nothing is emitted and
            // autoplay gets no value.
            if (currentSeriesId != null && currentSeasonNumber != null) {
                releaseUseCases.releaseRepository.observeSeriesRelease(
                    releaseUseCases.profileProvider.currentProfile(),
                    currentSeriesId,
                    currentSeasonNumber + 1,
                    currentRelease.release.type,
                    ReleaseFilter(onlyAvailable = true)
                )
            } else {
                emptyFlow()
            }
        }
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.Lazily)
    val autoplayState = nextReleaseState.asLiveData(Dispatchers.IO)
    val seriesReleasesData = releasesFlow
        .flatMapLatest { currentRelease ->
            val currentSeriesId = currentRelease.seriesEntry?.seriesId

            if (currentSeriesId != null) {
                val series = offlineCache.seriesRepository.observeSeries(currentSeriesId)
                val seriesReleases = releaseUseCases.releaseRepository
                    .observeSeriesReleases(releaseUseCases.profileProvider.currentProfile(), releaseId)
                    .distinctUntilChanged()
                    // Текущий релиз в списке серий не показываем
                    .map { releases -> releases.filter { it.release.id != releaseId } }
                // combine emits only once both the series and its releases have emitted. The title
                // is null if the series is absent.
                combine(series, seriesReleases) { currentSeries, releases ->
                    currentSeries?.title to releases
                }
            } else {
                emptyFlow()
            }
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)
    /**
     * Releases of the same group; without a group this stays silent rather than emitting an empty
     * list.
     */
    val recommendedReleases = releasesFlow
        .flatMapLatest { currentRelease ->
            val groupId = currentRelease.group?.id

            if (groupId != null) {
                groupRepository.observeReleases(groupId, GroupSorting.NONE)
            } else {
                emptyFlow()
            }
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)
    val sameSeasonReleases = releaseUseCases.releaseRepository
        .observeReleases(
            releaseUseCases.profileProvider.currentProfile(),
            ReleaseFilter(request = ReleaseRequest.Related(releaseId), onlyAvailable = true)
        )
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)
    // Статус загрузки релиза
    val downloadStatus = downloadManager.downloadStore.observeStatus(releaseId)
        .filterNotNull()
        .asLiveData(Dispatchers.IO)
    private val analytics = Analytics()

    init {
        // Each call runs in its own coroutine, so there is no ordering between them and a slow
        // call does not delay the rest.
        viewModelScope.launch(Dispatchers.IO) {
            downloadManager.downloadRelease(releaseId)
        }
        viewModelScope.launch(Dispatchers.IO) {
            downloadManager.deleteRelease(releaseId)
        }
        viewModelScope.launch(Dispatchers.IO) {
            releaseUseCases.nextEpisode()
        }
        viewModelScope.launch(Dispatchers.IO) {
            releaseUseCases.toggleAutoplay()
        }
        viewModelScope.launch(Dispatchers.IO) {
            releaseUseCases.cancelAutoplay()
        }
        viewModelScope.launch(Dispatchers.IO) {
            releaseUseCases.discard()
        }
        viewModelScope.launch(Dispatchers.IO) {
            releaseUseCases.playNow()
        }
    }

    internal suspend fun handleEvent(event: AuthUser) {
        // Branch order matters: a ClosingError whose shouldClose is false falls through to
        // handleError instead of closing the screen.
        when {
            event is RetryableError -> retryEvent.call()
            event is PlaybackError -> playEvent.call()
            event is ClosingError && event.shouldClose -> closeEvent.call()
            // Остальные ошибки обрабатывает базовая модель
            else -> handleError(event)
        }
    }
}
