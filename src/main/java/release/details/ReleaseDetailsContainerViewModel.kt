/*
 * Keeps the release id and its list of alternates in saved state. Construction starts two IO
 * coroutines: one asks the repository to fetch alternates, the other observes them. Lists with a
 * single release type are dropped by DistinctReleaseTypesFilter. The rest become view data with
 * the current release marked selected and are written back to saved state, which feeds
 * releaseAlternates.
 */
package release.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.media.model.ReleaseAlternate
import app.domain.ReleaseRepository
import app.viewdata.ReleaseAlternateInfoViewData
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator

class ReleaseDetailsContainerViewModel(
    val router: ScreenNavigator,
    private val repository: ReleaseRepository,
    val savedState: SavedStateHandle
) : BaseViewModel() {

    /**
     * Backed by the same "release_id" key, so setting this value also changes the saved argument
     * the mapping reads.
     */
    val releaseIdLiveData: MutableLiveData<String> = savedState.getLiveData("release_id")

    /**
     * Skips a value equal to the previous one.
     */
    val releaseAlternates: LiveData<List<ReleaseAlternateInfoViewData>> =
        savedState.getLiveData<List<ReleaseAlternateInfoViewData>>("release_alternate_info")
            .distinctUntilChanged()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val releaseId = savedState.requireSavedArgument<String>("release_id")
            repository.fetchReleaseAlternates(releaseId)
        }
        viewModelScope.launch(Dispatchers.IO) {
            val releaseId = savedState.requireSavedArgument<String>("release_id")
            repository.observeReleaseAlternates(releaseId)
                .collect(DistinctReleaseTypesFilter(object : FlowCollector<List<ReleaseAlternate>> {
                    override suspend fun emit(value: List<ReleaseAlternate>) {
                        // Writing through a SavedStateHandle key updates its LiveData, which must
                        // happen on the main thread.
                        runOnMainThread {
                            val list = value.map { item ->
                                val selected = item.id == savedState.requireSavedArgument<String>("release_id")
                                ReleaseAlternateInfoViewData(item.id, item.type, selected)
                            }
                            savedState["release_alternate_info"] = list
                        }
                    }
                }))
        }
    }
}
