/*
 * Drives an actor screen by reading the actor id from saved state and exposing the stored actor
 * and a sorted, filtered release list as LiveData. Sort and filter choices live in the
 * SavedStateHandle, so writing "sort_type" or "filter_type" there re-runs the release pipeline.
 * Two refreshes start on creation and report only failures and loading flags, while fresh data
 * reaches the screen through the flows behind actor and releases. loading is driven by both
 * refreshes' flags.
 */
package app.actor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.ActorRepository
import app.error.NetworkError
import app.error.NotFoundError
import app.livedata.SingleLiveEvent
import app.livedata.anyTrue
import app.media.model.LabelType
import app.result.Result
import app.viewdata.ActorSectionType
import app.viewdata.ReleaseType
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator
import presentation.util.ReleaseTypeFilter

class ActorViewModel(
    val router: ScreenNavigator,
    private val repository: ActorRepository,
    val savedStateHandle: SavedStateHandle,
    private val releasesCombiner: ReleaseTypeFilter
) : BaseViewModel() {

    /**
     * Every repository call below is keyed by this id.
     */
    private val actorId = savedStateHandle.requireSavedArgument<String>("actor_id")
    val entityNotFound = SingleLiveEvent<ActorSectionType>()
    val error = resultData

    private val actorLoading = MutableLiveData<Boolean>()
    private val releasesLoading = MutableLiveData<Boolean>()

    val loading = anyTrue(actorLoading, releasesLoading)

    private val sortTypeFlow =
        savedStateHandle.getLiveData("sort_type", LabelType.NONE).asFlow()
    private val filterTypeFlow =
        savedStateHandle.getLiveData("filter_type", ReleaseType.NONE).asFlow().distinctUntilChanged()

    /** The release types present in the artist's releases, for the filter view. */
    val availableReleaseFilters = MutableLiveData<List<ReleaseType>>()

    /**
     * flatMapLatest drops the query for the previous sort whenever the sort type changes; each new
     * list or filter choice is then passed to combineFiltering with callbacks that reset the
     * filter and publish the available filter types.
     */
    val releases = sortTypeFlow
        .flatMapLatest { sort ->
            combine(repository.getReleases(actorId, sort).distinctUntilChanged(), filterTypeFlow) { list, filter ->
                releasesCombiner.combineFiltering(
                    list,
                    filter,
                    {
                        // SavedStateHandle updates its LiveData with setValue, which needs the
                        // main thread, while this lambda runs in a flow collected on
                        // Dispatchers.IO.
                        runOnMainThread {
                            savedStateHandle["filter_type"] = ReleaseType.NONE
                        }
                    },
                    availableReleaseFilters::postValue
                )
            }
        }
        .asLiveData(Dispatchers.IO)

    // Nothing is emitted until the actor is stored.
    val actor = repository.observeActor(actorId).filterNotNull()
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue is used because this coroutine runs on Dispatchers.IO.
                actorLoading.postValue(true)
                val result = repository.fetchActor(actorId)
                // A successful result is not posted here; the stored actor flows to actor.
                if (result is Result.Error) {
                    when (result.error) {
                        // On a network error the stored actor and biography stay shown instead
                        // of the error
                        is NetworkError -> Unit
                        is NotFoundError -> entityNotFound.postValue(ActorSectionType.Actor(null))
                        else -> publishResult(result.error)
                    }
                }
            } finally {
                // The finally block clears the flag even when fetchActor throws or the coroutine
                // is cancelled.
                actorLoading.postValue(false)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                releasesLoading.postValue(true)
                val result = repository.getTopReleases(actorId)
                // Unlike the actor fetch, every error here, network errors included, goes to
                // publishResult.
                if (result is Result.Error) publishResult(result.error)
            } finally {
                releasesLoading.postValue(false)
            }
        }
    }

}
