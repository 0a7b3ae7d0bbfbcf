/*
 * Drives an expanded list of the user's releases. A selected filter, a sort type saved in
 * SavedStateHandle and a release type are combined into one flow that reloads releases from the
 * repository, narrows them by media type and is exposed as LiveData collected on the IO
 * dispatcher. Three suspend actions (refresh, credits sync and export) each raise their own
 * progress flag and clear it in finally. loadingState is true while any of those flags or the
 * inherited isLoading is true.
 */
package mybooks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.auth.AuthInteractor
import balance.BalanceInteractor
import app.config.FeatureFlags
import app.livedata.anyTrue
import app.media.model.LabelType
import app.subnav.NavContainerStateDispatcher
import app.connection.ProfileRepository
import app.profile.SyncUseCase
import app.recent.RecentReleaseFilter
import app.release2.RecentReleaseInteractor
import app.result.Result
import app.viewdata.ReleaseCollectionViewData
import app.viewdata.ReleaseFilter
import app.viewdata.ReleaseType
import app.livedata.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import mapping.MediaMappers
import mybooks2.MyBooksInteractor
import navigation2.ScreenNavigator
import network.NetworkPolicy
import playback.InternalPlaybackSource

class MyBooksExpandedViewModel @Inject constructor(
	router: ScreenNavigator,
	internal val bookNavigator: AuthInteractor,
	private val bookRepository: MyBooksInteractor,
	customReleasePlayer: InternalPlaybackSource,
	private val settingsProvider: BalanceInteractor,
	navContainerStateDispatcher: NavContainerStateDispatcher,
	internal val savedStateHandle: SavedStateHandle,
	private val syncUseCase: SyncUseCase,
	private val featureRouter: FeatureFlags,
	networkPolicy: NetworkPolicy,
	recentReleaseInteractor: RecentReleaseInteractor,
	profileRepository: ProfileRepository,
) : BaseMyBooksViewModel(router, bookRepository, customReleasePlayer, networkPolicy, recentReleaseInteractor, navContainerStateDispatcher, profileRepository) {

	var job: Job? = null

	val refreshEvents: SingleLiveEvent<Unit> = SingleLiveEvent()
	val navigateEvents: SingleLiveEvent<Unit> = SingleLiveEvent()

	internal val sortState = MutableStateFlow(ReleaseType.NONE)
	internal val filterState = MutableStateFlow(ReleaseFilter.ALL)
	/**
	 * The sort type lives in SavedStateHandle under "sort_type", so it survives process
	 * recreation, and it defaults to LabelType.NONE.
	 */
	private val sortTypeFlow = savedStateHandle.getLiveData("sort_type", LabelType.NONE).asFlow()

	val loadingLiveData = MutableLiveData<Boolean>()
	val syncingLiveData = MutableLiveData<Boolean>()
	val exportingLiveData = MutableLiveData<Boolean>()
	val loadingState: LiveData<Boolean> = anyTrue(isLoading, loadingLiveData, exportingLiveData, syncingLiveData)

	/**
	 * flatMapLatest cancels the previous repository query whenever the filter, sort type or
	 * release type changes, so only the newest selection emits, and distinctUntilChanged drops
	 * repeated equal view data.
	 */
	val releasesData = (
		combine(filterState, sortTypeFlow, sortState, ::Triple).flatMapLatest { (filter, sortType, releaseType) ->
			when (filter) {
				// MyBooks, Series and MyMusic each map to their own repository filter, and any
				// other ReleaseFilter, including the initial ALL, falls back to Default.
				ReleaseFilter.MyBooks -> bookRepository.getReleases(RecentReleaseFilter.Books, sortType!!)
				ReleaseFilter.Series -> bookRepository.getReleases(RecentReleaseFilter.Series, sortType!!)
				ReleaseFilter.MyMusic -> bookRepository.getReleases(RecentReleaseFilter.Audio, sortType!!)
				else -> bookRepository.getReleases(RecentReleaseFilter.Default, sortType!!)
			}.map { list ->
				val allBooks = MediaMappers.releasePlaceholderMapper(filter)
				val mediaType = MediaMappers.reverseMediaTypeMapper(releaseType)
				// Without a media type for the selected release type, all releases are shown
				val releasesToDisplay = mediaType?.let { type -> list.filter { it.release.type == type } } ?: list
				ReleaseCollectionViewData(allBooks, releasesToDisplay)
			}
		}
	).distinctUntilChanged().asLiveData(Dispatchers.IO)

	/**
	 * Chosen once at construction: with the credits flag off, this is a MutableLiveData that
	 * nothing ever sets, so observers receive no value.
	 */
	val featureEnabled: LiveData<Int> = if (featureRouter.creditsEnabled) {
		settingsProvider.observeCredits().asLiveData(Dispatchers.IO)
	} else {
		MutableLiveData<Int>()
	}

	/**
	 * Posts rather than sets the flag, so this may run off the main thread, and finally clears it
	 * even if the refresh throws or the coroutine is cancelled.
	 */
	suspend fun refresh() {
		loadingLiveData.postValue(true)
		try {
			bookRepository.refreshReleases(
				RecentReleaseFilter.FreshBooks(false),
				RecentReleaseFilter.FreshMusic,
				RecentReleaseFilter.Audio,
				RecentReleaseFilter.Series,
			)
		} finally {
			loadingLiveData.postValue(false)
		}
	}

	/**
	 * With credits off, it returns before touching syncingLiveData. An Error result is passed to
	 * publishResult, and any other result is ignored here.
	 */
	suspend fun syncFeature() {
		if (!featureRouter.creditsEnabled) {
			return
		}

		syncingLiveData.postValue(true)
		try {
			val response = settingsProvider.fetchUserCredits()
			(response as? Result.Error)?.let { publishResult(it.error) }
		} finally {
			syncingLiveData.postValue(false)
		}
	}

	/**
	 * The exporting flag is cleared in finally, and any exception from syncUseCase still
	 * propagates to the caller afterwards.
	 */
	suspend fun exportData() {
		exportingLiveData.postValue(true)
		try {
			syncUseCase()
		} finally {
			exportingLiveData.postValue(false)
		}
	}
}
