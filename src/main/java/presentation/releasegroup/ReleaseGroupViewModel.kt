/*
 * Backs a release-group screen whose content comes either from one group id or from a whole
 * collection type, both read from SavedStateHandle. The chosen Resolver supplies the group header
 * flow, a sorted releases flow, and a fetch that FetchReleaseGroupDataAction runs once at
 * construction while toggling loading. Releases are rebuilt whenever the saved sort type changes.
 * Each result is combined with the saved filter through ReleaseTypeFilter, which is handed
 * callbacks to reset the filter and to post a list of release types. Filter changes are written
 * back to SavedStateHandle, so the releases flow reacts to them.
 */
package presentation.releasegroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.error.NotFoundError
import app.livedata.SingleLiveEvent
import sdk.logging.logError
import app.media.model.LabelType
import app.intent.RequestFactory
import app.media.model.ReleaseBundle
import navigation2.ScreenNavigator
import app.release2.ReleaseGroupRequest
import releasegroup.BeatReleaseGroupRepository
import app.result.Result
import app.viewdata.ActorSectionType
import app.viewdata.CollectionType
import app.viewdata.ReleaseGroupViewData
import app.viewdata.ReleaseType
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import presentation.util.ReleaseTypeFilter

class ReleaseGroupViewModel(
    val router: ScreenNavigator,
    private val repository: BeatReleaseGroupRepository,
    val savedState: SavedStateHandle,
    private val releasesCombiner: ReleaseTypeFilter
    ) : BaseViewModel() {

    /**
     * Set true by FetchReleaseGroupDataAction for the whole initial fetch and false once it ends
     * or throws.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * Sort and filter live in SavedStateHandle so they outlast process recreation; NONE is used
     * when nothing is saved.
     */
    private val sortType = savedState.getLiveData<LabelType>("sort_type", LabelType.NONE).asFlow()
    /**
     * distinctUntilChanged here means saving the same filter again does not rerun the combine.
     */
    private val filterType = savedState.getLiveData<ReleaseType>("filter_type", ReleaseType.NONE).asFlow()
      .distinctUntilChanged()

    /**
     * A saved collection type wins; only when it is absent is release_group_id needed, and a
     * missing id throws IllegalArgumentException during construction.
     */
    val resolver: Resolver = savedState.get<CollectionType>("release_group_type")?.let {
      TypeBasedResolver(it)
    } ?: IdBasedResolver(
      requireNotNull(savedState.get<String>("release_group_id")) { "Argument 'release_group_id' can't be null" }
    )

    /**
     * flatMapLatest cancels the releases flow for the old sort type as soon as a new one arrives.
     * After that, any emission of either releases or filter reruns combineFiltering. Duplicates
     * are dropped on both sides, and collection runs on Dispatchers.IO while the LiveData is
     * observed.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val releases: LiveData<List<ReleaseBundle>> =
      sortType.flatMapLatest { sortType ->
        resolver.getReleasesFlow(sortType).distinctUntilChanged()
          .combine(filterType.distinctUntilChanged()) { releases, filterType ->
            releasesCombiner.combineFiltering(releases, filterType, { resetFilter() }, { postReleases(it) })
          }
      }.distinctUntilChanged().asLiveData(Dispatchers.IO)

    /**
     * Filled only through the postReleases callback given to combineFiltering.
     */
    val releaseTypes = MutableLiveData<List<ReleaseType>>()

    /**
     * Always null for type-based collections; for an id it follows the stored group's name and
     * description.
     */
    val releaseGroupInfo: LiveData<ReleaseGroupViewData?> =
      resolver.getReleaseGroupFlow().distinctUntilChanged().asLiveData(Dispatchers.IO)

    /**
     * Posted only when an id-based fetch fails with NotFoundError.
     */
    val state = SingleLiveEvent<ActorSectionType>()

    /**
     * Property initialisers and init blocks run in declaration order, so loading and resolver
     * already exist when this fetch starts. It is cancelled along with viewModelScope.
     */
    init {
      viewModelScope.launch(Dispatchers.IO) {
        FetchReleaseGroupDataAction(this@ReleaseGroupViewModel)()
      }
    }

    /**
     * Writing the key makes filterType emit, which recombines the current releases without a new
     * fetch.
     */
    fun filterReleases(releaseType: ReleaseType) {
      savedState["filter_type"] = releaseType
    }

    fun navigateToReleaseDetails(releaseId: String) {
      router.navigateTo(RequestFactory.release(releaseId))
    }

    /**
     * This callback runs inside the IO collection, so the write is wrapped in runOnMainThread. The
     * stored NONE then flows back through filterType and triggers one more combine.
     */
    private suspend fun resetFilter() {
      runOnMainThread {
        savedState["filter_type"] = ReleaseType.NONE
      }
    }

    /**
     * postValue is used because this is called from the IO collection, not the main thread.
     */
    private suspend fun postReleases(result: List<ReleaseType>) {
      releaseTypes.postValue(result)
    }

    private inner class IdBasedResolver(private val releaseGroupId: String) : Resolver {

      /**
       * A missing group maps to null view data instead of a header.
       */
      override fun getReleaseGroupFlow(): Flow<ReleaseGroupViewData?> {
        return repository.source.groupFlow(releaseGroupId)
          .map { group -> group?.let { ReleaseGroupViewData(it.name, it.description) } }
      }

      override fun getReleasesFlow(sortType: LabelType): Flow<List<ReleaseBundle>> {
        return repository.releases(ReleaseGroupRequest.ById(releaseGroupId), sortType)
      }

      override suspend fun fetchReleaseGroupData() {
        val result = repository.fetchGroup(releaseGroupId)
        // Success, or any result that is not Result.Error, ends here with nothing posted.
        if (result !is Result.Error) return
        val error = result.error
        // Any error other than NotFoundError goes to the generic handler and no state is
        // posted.
        if (error !is NotFoundError) {
          publishResult(error)
          return
        }
        // An unavailable group is reported to the UI by its fetched name
        val groupName = repository.source.fetchGroupName(releaseGroupId)
        state.postValue(ActorSectionType.Group(groupName))
      }
    }

    /**
     * Serves a whole collection chosen by type, so there is no group id and no header.
     */
    private inner class TypeBasedResolver(
      private val collectionType: CollectionType
    ) : Resolver {

      // Collections opened by type carry no group info
      override fun getReleaseGroupFlow(): Flow<ReleaseGroupViewData?> = flowOf(null)

      override fun getReleasesFlow(sortType: LabelType): Flow<List<ReleaseBundle>> {
        return when (collectionType) {
          CollectionType.Discogs -> {
            repository.releases(ReleaseGroupRequest.Discogs, sortType)
          }
          CollectionType.Wishlist -> {
            repository.releases(ReleaseGroupRequest.Wishlist, sortType)
          }
          CollectionType.Collection -> {
            repository.releases(ReleaseGroupRequest.Collection, sortType)
          }
          CollectionType.GoogleLibrary -> {
            repository.releases(ReleaseGroupRequest.GoogleLibrary(false), sortType)
          }
          else -> {
            // emptyFlow completes without emitting, so releases stays unset for this type.
            logError { "Release group load skipped. Collection type $collectionType is not supported." }
            emptyFlow()
          }
        }
      }

      /**
       * Discogs is listed above but has no branch here, so its fetch only logs.
       */
      override suspend fun fetchReleaseGroupData() {
        when (collectionType) {
          CollectionType.Wishlist -> {
            repository.fetch(ReleaseGroupRequest.Wishlist)
          }
          CollectionType.Collection -> {
            repository.fetch(ReleaseGroupRequest.Collection)
          }
          CollectionType.GoogleLibrary -> {
            repository.fetch(ReleaseGroupRequest.GoogleLibrary(false))
          }
          else -> {
            logError { "Release group fetch skipped. Collection type $collectionType is not supported." }
          }
        }
      }
    }

    /**
     * Both implementations are inner classes so they can reach repository, state and
     * publishResult; one is picked once at construction.
     */
    interface Resolver {
      suspend fun fetchReleaseGroupData()
      fun getReleaseGroupFlow(): Flow<ReleaseGroupViewData?>
      fun getReleasesFlow(sortType: LabelType): Flow<List<ReleaseBundle>>
    }
}
