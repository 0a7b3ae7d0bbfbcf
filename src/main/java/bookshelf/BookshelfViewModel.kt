/*
 * Drives the bookshelf screen from SavedStateHandle: the bookshelf id, sort type and filter type
 * are read from it, and writing sort or filter keys re-runs the pipeline. The sort type picks the
 * repository observation, a pending name overrides the stored name, and ReleaseTypeFilter filters
 * the releases into BookshelfState LiveData. Init starts loading tasks, and repository results
 * pass through handle so that only errors reach publishResult.
 */
package bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import presentation.util.ReleaseTypeFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import livedata.allTrue
import app.media.model.LabelType
import app.media.model.ReleaseGroup
import app.media.model.ReleaseGroupBundle
import navigation2.ScreenNavigator
import app.session.SessionTokenProvider
import storage.DownloadStateStore
import app.viewdata.ReleaseType
import app.intent.RequestFactory
import app.result.Result
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument

class BookshelfViewModel(
    internal val router: ScreenNavigator,
    internal val bookshelfService: DownloadStateStore,
    internal val savedState: SavedStateHandle,
    private val releaseRepository: ReleaseTypeFilter
) : BaseViewModel() {

    /**
     * Read once at construction; every repository call below uses this id.
     */
    internal val bookshelfId: String = savedState.requireSavedArgument("bookshelf_id")
    internal val editModeToggle = MutableLiveData<Boolean>()
    internal val nameEditToggle = MutableLiveData<Boolean>()
    internal val editModeLive: LiveData<Boolean> = allTrue(editModeToggle, nameEditToggle)
    internal val exitEvent = SingleLiveEvent<Unit>()
    internal val backEvent = SingleLiveEvent<Unit>()
    internal val releasesLive = MutableLiveData<List<ReleaseType>>()
    /**
     * Defaults to LabelType.NONE; switchSortOrder writes the same key, which re-emits here.
     */
    val sortTypeFlow: Flow<LabelType?> =
        savedState.getLiveData("sort_type", LabelType.NONE)
            .asFlow()
    /**
     * Seeded from saved state; a null value leaves the stored bookshelf name in place.
     */
    val updatedName: MutableStateFlow<String?> = MutableStateFlow(savedState["updated_name"])
    private val filterTypeFlow =
        savedState.getLiveData("filter_type", ReleaseType.NONE).asFlow().distinctUntilChanged()
    val releasesFlow: Flow<ReleaseGroupBundle> = (
        sortTypeFlow.flatMapLatest { labelType ->
            val account = (bookshelfService.sessionSource as SessionTokenProvider).getSession()
            val flow: Flow<ReleaseGroupBundle> =
                bookshelfService.bookshelfRepository.observeBookshelf(account, bookshelfId, labelType!!).distinctUntilChanged().filterNotNull()
            // a pending name edit replaces the stored bookshelf name
            flow.combine(updatedName) { x, name ->
                if (name != null) x.copy(
                    releaseGroup = ReleaseGroup(
                        x.releaseGroup.id,
                        name,
                        x.releaseGroup.description,
                        x.releaseGroup.image
                    )
                ) else x
            }
        }).distinctUntilChanged()
    /**
     * Either input re-runs the block; changing only the filter refilters the last bundle without a
     * new repository observation.
     */
    val bookshelfLive: LiveData<BookshelfState> =
        (
            releasesFlow.combine(filterTypeFlow) { bundle, filter ->
                val releases = releaseRepository.combineFiltering(
                    bundle.releases,
                    filter!!,
                    {
                        // SavedStateHandle writes must happen on the main thread, while this block
                        // runs on IO; writing NONE re-emits through filterTypeFlow.
                        runOnMainThread {
                            savedState["filter_type"] = ReleaseType.NONE
                        }
                    },
                    {
                        // postValue because this callback runs off the main thread.
                        releasesLive.postValue(it)
                    })
                BookshelfState(bundle.releaseGroup.name, releases)
            }
        ).distinctUntilChanged().asLiveData(Dispatchers.IO)

    fun exit() {
        router.popSubNav()
        // Passing SupervisorJob() replaces viewModelScope's job as parent, so clearing the view
        // model after leaving does not cancel the flush.
        viewModelScope.launch(SupervisorJob() + Dispatchers.IO) { bookshelfService.bookshelfRepository.flush() }
    }

    init {
        // Started for every new instance, unlike the conditional task below.
        viewModelScope.launch(Dispatchers.IO, block = InitialLoadTask(null, this))
        // The missing releases are fetched only if saved state does not already mark the screen as being in
        // edit mode.
        if (savedState.get<Boolean>("in_edit_mode") != true) {
            viewModelScope.launch(Dispatchers.IO, block = FetchMissingReleasesTask(null, this))
        }
    }

    fun switchSortOrder(sortType: LabelType) {
        // Also persisted in saved state; flatMapLatest cancels the previous observation for the
        // old sort type.
        savedState["sort_type"] = sortType
    }

    fun navigateToReleaseDetails(releaseId: String) = router.pushSubNav(RequestFactory.release(releaseId))

    /**
     * Suspends until the repository answers; a failure is published through handle.
     */
    suspend fun renameBookshelf(name: String) = handle(bookshelfService.bookshelfRepository.renameBookshelf(bookshelfId, name))

    fun removeFromBookshelf(releaseId: String) {
        // Runs on IO; only an error result is surfaced.
        viewModelScope.launch(Dispatchers.IO) { handle(bookshelfService.bookshelfRepository.removeFromBookshelf(bookshelfId, releaseId)) }
    }

    /** Deletes the bookshelf and, once the backend took it, leaves the screen. */
    fun deleteBookshelf() {
        // Launches RestoreBookshelfTask, the same task BookshelfRestoreLambda starts.
        viewModelScope.launch(Dispatchers.IO, block = RestoreBookshelfTask(null, this))
    }

    internal suspend fun handle(result: Result<Unit>) {
        // Success is ignored; only Result.Error reaches publishResult.
        if (result is Result.Error) publishResult(result.error)
    }
}
