package app.actor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.ActorRepository
import app.error.NetworkError
import app.livedata.SingleLiveEvent
import app.livedata.allTrue
import app.mapping.AccessEntry
import app.media.model.Actor
import app.media.model.EntityType
import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.result.Result
import app.viewdata.ActorSectionType
import app.viewdata.ReleaseType
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator
import presentation.util.ReleaseTypeFilter

private typealias ActorAccessEntry = AccessEntry<Actor, List<ReleaseBundle>>

class ActorViewModel(
    private val router: ScreenNavigator,
    private val repository: ActorRepository,
    private val savedState: SavedStateHandle,
    private val releasesCombiner: ReleaseTypeFilter
) : BaseViewModel() {

    private val actorId = savedState.requireSavedArgument<String>("actor_id")
    val actorState = SingleLiveEvent<ActorSectionType>()

    private val actorLoading = MutableLiveData<Boolean>()
    private val releasesLoading = MutableLiveData<Boolean>()

    val loadingCombined = allTrue(actorLoading, releasesLoading)

    private val sortTypeFlow =
        savedState.getLiveData("sort_type", LabelType.NONE).asFlow()
    private val filterTypeFlow =
        savedState.getLiveData("filter_type", ReleaseType.NONE).asFlow().distinctUntilChanged()

    private val releasesList = MutableLiveData<List<ReleaseType>>()

    // flatMapLatest cancels the previous repository query when the sort changes. A filter change
    // only re-runs combine on the current list, not the query.
    val releases = sortTypeFlow
        .flatMapLatest { sort ->
            combine(repository.getReleases(actorId, sort).distinctUntilChanged(), filterTypeFlow.distinctUntilChanged()) { list, filter ->
                releasesCombiner.combineFiltering(
                    list = list,
                    sort = filter,
                    onReset = {
                        runOnMain {
                            // SavedStateHandle writes go through LiveData.setValue, which must run
                            // on the main thread. The write feeds back through filterTypeFlow and
                            // re-runs the filtering with NONE.
                            savedState["filter_type"] = ReleaseType.NONE
                        }
                    },
                    onPost = releasesList::postValue
                )
            }
        }
        .asLiveData(Dispatchers.IO)

    val actorLiveData = with(repository.source) {
        // Nothing is emitted until the actor is stored and both sources have produced a first
        // value.
        combine(actorSource.observe(actorId).filterNotNull(), releaseSource.observe(actorId, EntityType.ACTOR)) { actor, releases ->
            ActorAccessEntry(actor, releases)
        }
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                actorLoading.postValue(true)
                val result = repository.source.getActor(actorId)
                // A successful result is not posted here; only errors are handled.
                if (result is Result.Error) {
                    // On a network error the stored biography is shown instead of the error
                    if (result.error is NetworkError) {
                        val bio = repository.source.actorSource.getBio(actorId)
                        actorState.postValue(ActorSectionType.Bio(bio))
                    } else {
                        publishResult(result.error)
                    }
                }
            } finally {
                // The flag is cleared even if the load throws or the scope is cancelled.
                actorLoading.postValue(false)
            }
        }

        // This runs concurrently with the actor load, so the two loading flags change
        // independently.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                releasesLoading.postValue(true)
                val result = repository.getTopReleases(actorId)
                if (result is Result.Error) publishResult(result.error)
            } finally {
                releasesLoading.postValue(false)
            }
        }
    }

}
