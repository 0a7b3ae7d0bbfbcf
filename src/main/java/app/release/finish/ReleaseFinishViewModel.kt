/*
 * Backs the screen shown after a release finishes: every flow starts from the release id in saved
 * state and from the stored release that watchHistory observes for it, and derives the next
 * release in the series, the other series releases with the series title, the main author's
 * releases, related accessible releases, the rating and the download status as LiveData on the IO
 * dispatcher. Eight loading and error flags feed one isBusy value. The init block starts the
 * release fetch and three jobs in parallel. Failed results go through handleEvent, which turns
 * some errors into one-shot screen events and passes the rest to the base model. Click handlers
 * take the current value of a flow with first() before navigating.
 */
package app.release.finish

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.coroutines.JobHolder
import app.data.ActorRepository
import app.data.dao.ApiClient
import app.database.entity.ReleaseEntity
import app.download.DownloadInteractor
import app.error.MeteredNetwork
import app.error.NetworkError
import app.errors.RetryableError
import app.intent.RequestFactory
import app.livedata.anyTrue
import app.livedata.triggerUpdate
import app.media.model.LabelType
import app.media.model.NextReleaseAvailability
import app.media.model.ReleaseBundle
import app.rating.RatingInteractor
import navigation2.ScreenNavigator
import app.release2.ReleaseApi
import app.domain.ReleaseRepository
import app.result.Result
import app.series2.SeriesReleaseFetcher
import app.session.SessionTokenProvider
import Cc.AuthUser
import app.livedata.SingleLiveEvent
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Members marked internal are used outside the class by code of the same module;
 * removeDownloadedRelease, for example, reads downloadManager, releaseId and isRemoving and calls
 * handleEvent.
 */
class ReleaseFinishViewModel(
    internal val router: ScreenNavigator,
    internal val releaseRepository: ReleaseRepository,
    internal val downloadManager: DownloadInteractor,
    internal val offlineCache: SeriesReleaseFetcher,
    internal val groupRepository: ActorRepository,
    private val releaseDao: ApiClient,
    private val watchHistory: ReleaseApi,
    private val ratingInteractor: RatingInteractor,
    internal val sessionProvider: SessionTokenProvider,
    savedState: SavedStateHandle
) : BaseViewModel() {

    /**
     * Read once at construction; every flow and load below is keyed on this id.
     */
    internal val releaseId = savedState.requireSavedArgument<String>("release_id")

    // События экрана
    val closeEvent = SingleLiveEvent<Unit>()
    /**
     * Raised by handleEvent for a RetryableError.
     */
    val retryEvent = SingleLiveEvent<Unit>()
    val autoplayCountdown = MutableLiveData<Long>()
    /**
     * Raised by handleEvent for a MeteredNetwork error.
     */
    val playEvent = SingleLiveEvent<Unit>()

    // Признаки загрузки и ошибок
    private val isLoading = MutableLiveData<Boolean>()
    private val isDownloading = MutableLiveData<Boolean>()
    internal val isDeleting = MutableLiveData<Boolean>()
    internal val isSeriesLoading = MutableLiveData<Boolean>()
    internal val isPlaying = MutableLiveData<Boolean>()
    private val isError = MutableLiveData<Boolean>()
    internal val isRemoving = MutableLiveData<Boolean>()
    private val isCompleted = MutableLiveData<Boolean>()

    /**
     * Built with anyTrue from all eight flags; load raises isLoading around each call and
     * removeDownloadedRelease raises isRemoving.
     */
    val isBusy = anyTrue(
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
    val releaseData = ratingInteractor
        .observeRating(releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)
    /**
     * filterNotNull holds the dependent flows back until the release is stored, and
     * distinctUntilChanged keeps identical re-emissions from restarting each flatMapLatest below.
     */
    internal val releasesFlow = watchHistory
        .observeRelease(releaseId)
        .filterNotNull()
        .distinctUntilChanged()
    /**
     * Looks up the next release of the same series and release type, among the available releases.
     * For example, release 2 observes release 3; without one the series itself is shown.
     */
    private val nextReleaseFlow = releasesFlow
        .flatMapLatest { currentRelease ->
            val seriesEntry = currentRelease.seriesEntry
            // Both values come from the same nullable seriesEntry, so a release outside any series
            // yields Unavailable.
            val currentSeriesId = seriesEntry?.id
            val currentSeasonNumber = seriesEntry?.releaseNumber

            // Both series id and release number are needed. Without either, the release has no
            // next one.
            if (currentSeriesId != null && currentSeasonNumber != null) {
                combine(
                    offlineCache.store.loadSeries(currentSeriesId),
                    bundlesOf(releaseDao.observeSeriesReleases(currentSeriesId))
                ) { series, releases ->
                    val next = releases.firstOrNull {
                        // With releaseNumber 2 the match is the first bundle numbered 3 of the
                        // same type that has access; firstOrNull follows the order bundlesOf
                        // keeps.
                        it.seriesEntry?.releaseNumber == currentSeasonNumber + 1 &&
                            it.release.type == currentRelease.release.type && it.hasReleaseAccess
                    }
                    when {
                        // A matching next release takes precedence even when the series is stored
                        // as well.
                        next != null -> NextReleaseAvailability.Available(next)
                        // Reached when the series is stored but no accessible next release
                        // matches.
                        series != null -> NextReleaseAvailability.Ready(series)
                        else -> NextReleaseAvailability.Unavailable
                    }
                }
            } else {
                // Emits a single value and completes, so the state stays Unavailable until the
                // release itself changes.
                flowOf(NextReleaseAvailability.Unavailable)
            }
        }
        .distinctUntilChanged()
    val nextReleaseState = nextReleaseFlow.asLiveData(Dispatchers.IO)
    /**
     * Emits the series title paired with its releases, without the current one.
     */
    val seriesReleasesData = releasesFlow
        .flatMapLatest { currentRelease ->
            val currentSeriesId = currentRelease.seriesEntry?.id

            if (currentSeriesId != null) {
                val series = offlineCache.store.loadSeries(currentSeriesId)
                val seriesReleases = bundlesOf(releaseDao.observeSeriesReleases(currentSeriesId))
                    .distinctUntilChanged()
                    // Текущий релиз в списке серий не показываем
                    .map { releases -> releases.filter { it.release.id != releaseId } }
                // combine emits only once both the series and its releases have emitted. The title
                // is empty if the series is absent.
                combine(series, seriesReleases) { currentSeries, releases ->
                    currentSeries?.name.orEmpty() to releases
                }
            } else {
                // No value is emitted here, so observers keep the last pair posted for an earlier
                // release.
                emptyFlow()
            }
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)
    /**
     * The top releases of the main author; without an author this stays silent rather than
     * emitting an empty list.
     */
    val recommendedReleases = releasesFlow
        .flatMapLatest { currentRelease ->
            val authorId = currentRelease.mainAuthor?.id

            if (authorId != null) {
                // Always asks for LabelType.NONE.
                groupRepository.getReleases(authorId, LabelType.NONE)
            } else {
                emptyFlow()
            }
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)
    /**
     * Keyed directly on releaseId, so it does not wait for the release to be stored, and only
     * releases with access are kept.
     */
    val sameSeasonReleases = bundlesOf(releaseDao.observeRelatedReleases(releaseId))
        .map { releases -> releases.filter { it.hasReleaseAccess } }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)
    // Статус загрузки релиза
    val downloadStatus = downloadManager.downloadStatus(releaseId)
        .filterNotNull()
        .asLiveData(Dispatchers.IO)
    internal val analytics = JobHolder()

    /**
     * The four coroutines run independently on IO; none waits for another, so their results may
     * arrive in any order.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            load(isLoading) { watchHistory.getRelease(releaseId) }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Each job gets this view model and reaches its internal members.
            FetchNextReleaseAvailabilityJob(this@ReleaseFinishViewModel).run()
        }
        viewModelScope.launch(Dispatchers.IO) {
            FetchRecommendedReleasesJob(this@ReleaseFinishViewModel).run()
        }
        viewModelScope.launch(Dispatchers.IO) {
            FetchActorTopReleasesJob(this@ReleaseFinishViewModel).run()
        }
    }

    /** Runs [call] with [flag] raised, and hands a failure to [handleEvent]. */
    private suspend fun load(flag: MutableLiveData<Boolean>, call: suspend () -> Result<*>) {
        // The finally block lowers the flag even when the call throws or the coroutine is
        // cancelled; postValue is used because this runs off the main thread.
        try {
            flag.postValue(true)
            val result = call()
            // Only a Result.Error reaches handleEvent; a thrown exception passes straight through
            // after the flag is lowered.
            if (result is Result.Error) handleEvent(result.error)
        } finally {
            flag.postValue(false)
        }
    }

    /** The stored bundles of the releases [entities] lists, in its order; releases not stored yet are left out. */
    private fun bundlesOf(entities: Flow<List<ReleaseEntity>>): Flow<List<ReleaseBundle>> = entities
        .map { list -> list.map { it.releaseId } }
        .distinctUntilChanged()
        .flatMapLatest { ids ->
            if (ids.isEmpty()) flowOf(emptyList())
            else combine(ids.map(watchHistory::observeRelease)) { bundles -> bundles.filterNotNull() }
        }

    fun navigateToReleaseDetails(id: String, position: Int) {
        router.navigateTo(RequestFactory.release(id))
    }

    suspend fun onNextReleaseClick() {
        // first() collects the chain anew and suspends until it emits; a Ready or Unavailable
        // state returns without navigating.
        val next = nextReleaseFlow.first() as? NextReleaseAvailability.Available ?: return
        // Only the navigation is wrapped in runOnMainThread; the lookup above runs in the caller's
        // context.
        runOnMainThread { router.navigateTo(RequestFactory.release(next.bundle.release.id)) }
    }

    /** Opens the series of the finished release. */
    suspend fun onSeeAllClick() {
        // Suspends until the release is stored; a release without a series does nothing.
        val seriesId = releasesFlow.first().seriesEntry?.id ?: return
        runOnMainThread { router.navigateTo(RequestFactory.series(seriesId)) }
    }

    suspend fun sendRating(rating: Int, note: String?) {
        // A null note is sent as an empty string, and isBusy is true while the rating is being
        // sent.
        load(isLoading) { watchHistory.addRating(rating, note.orEmpty(), releaseId) }
    }

    internal suspend fun handleEvent(event: AuthUser) {
        // The checks run in order and the first match wins, so an error that is both a
        // RetryableError and a NetworkError triggers a retry, not a close.
        when {
            event is RetryableError -> retryEvent.triggerUpdate()
            event is MeteredNetwork -> playEvent.triggerUpdate()
            event is NetworkError -> closeEvent.triggerUpdate()
            // Остальные ошибки обрабатывает базовая модель
            else -> publishResult(event)
        }
    }

    internal companion object {
        const val PAGE_SIZE = 20
    }
}
