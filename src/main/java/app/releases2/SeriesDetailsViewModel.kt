/*
 * Holds the series details screen's state: the series id from saved arguments, the stored series
 * and its releases as LiveData collected on the IO dispatcher, and loading and error flags.
 * Creating it starts both fetches.
 */
package app.releases2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import Cc.AuthUser
import app.livedata.anyTrue
import app.series2.SeriesReleaseFetcher
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator

class SeriesDetailsViewModel(
    val router: ScreenNavigator,
    internal val dependencies: SeriesReleaseFetcher,
    state: SavedStateHandle
) : BaseViewModel() {

    val seriesId: String = state.requireSavedArgument("series_id")
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    /**
     * Derived from loading and error through anyTrue, so it follows changes to either flag.
     */
    val isBusy = anyTrue(loading, error)

    val series = dependencies.store.loadSeries(seriesId).asLiveData(Dispatchers.IO)
    /**
     * Identical consecutive emissions are dropped before they reach observers.
     */
    val episodes = dependencies
        .observeReleases()
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    /**
     * The two fetches run concurrently in viewModelScope, so neither waits for the other, and both
     * are cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) { fetchSeries() }
        viewModelScope.launch(Dispatchers.IO) { fetchSeriesReleases() }
    }

    /** Used by fetchSeries and fetchSeriesReleases to publish a failed fetch. */
    internal suspend fun handleAuthError(error: AuthUser) = publishResult(error)
}
