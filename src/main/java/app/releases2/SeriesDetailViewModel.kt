package app.releases2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.allTrue
import app.media.model.LabelType
import app.viewdata.ReleaseFilter
import app.release2.ReleaseQuery
import app.series2.SeriesReleaseFetcher
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator

/**
 * Loads one series and its episodes, and tracks a shared loading/error state for both fetches.
 */
class SeriesDetailViewModel(
    private val router: ScreenNavigator,
    private val dependencies: SeriesReleaseFetcher,
    state: SavedStateHandle
) : BaseViewModel() {

    /**
     * The screen cannot open without a "series_id" argument; this line fails when it is absent.
     */
    val seriesId: String = state.requireSavedArgument("series_id")
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    /**
     * Derived from both flags, so it changes whenever either loading or error changes.
     */
    val isBusy = allTrue(loading, error)

    val series = dependencies.store.loadSeries(seriesId).asLiveData(Dispatchers.IO)
    /**
     * The session token is read once, when the view model is built. Identical consecutive
     * emissions are dropped before they reach observers.
     */
    val episodes = dependencies.releaseRepository
        .observeReleases(
            dependencies.sessionTokenProvider.current(),
            ReleaseQuery(
                ReleaseFilter.Series(seriesId, 15),
                LabelType.NONE,
                includeAudiobooks = true,
                includeEbooks = true,
                includePodcasts = true
            )
        )
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    /**
     * Both fetches start at once and run independently on the IO dispatcher.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) { fetchSeries() }
        viewModelScope.launch(Dispatchers.IO) { fetchSeriesReleases() }
    }

    private suspend fun fetchSeriesReleases() {
        error.value = false
        dependencies.fetchSeries(seriesId, 1, 1) {
            loading.value = false
            error.value = true
        }
        loading.value = false
    }

    /**
     * Sets loading before the request and waits on the returned job. The lambda clears loading and
     * raises error.
     */
    private suspend fun fetchSeries() {
        loading.value = true
        error.value = false
        dependencies.fetchSeries(seriesId) {
            loading.value = false
            error.value = true
        }.join()
    }
}
