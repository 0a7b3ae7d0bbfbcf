package bookshelf

import Ie.f_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import b8.O0_2
import b8.X_2
import e8.N_2
import app.livedata.SingleLiveEvent
import presentation.util.ReleaseTypeFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import livedata.allTrue
import app.media.model.LabelType
import app.media.model.ReleaseGroup
import app.media.model.ReleaseGroupBundle
import navigation2.ScreenNavigator
import app.session.SessionTokenProvider
import storage.DownloadStateStore
import viewdata.ReleaseType
import app.viewmodel.BaseViewModel

class BookshelfViewModel(
    private val router: ScreenNavigator,
    private val bookshelfService: DownloadStateStore,
    private val savedState: SavedStateHandle,
    private val releaseRepository: ReleaseTypeFilter
) : BaseViewModel() {

    private val bookshelfId: String = requireSavedArgument(savedState, "bookshelf_id")
    private val editModeToggle = MutableLiveData<Boolean>()
    private val nameEditToggle = MutableLiveData<Boolean>()
    private val editModeLive: LiveData<Boolean> = allTrue(editModeToggle, nameEditToggle)
    private val exitEvent = SingleLiveEvent<Unit>(0)
    private val backEvent = SingleLiveEvent<Unit>(0)
    private val releasesLive = MutableLiveData<List<ReleaseType>>()
    val sortTypeFlow: Flow<LabelType?> =
        savedState.getLiveData("sort_type", LabelType.NONE)
            .asFlow()
    /**
     * Starts from the saved updated_name; null means the stored bookshelf name is shown.
     */
    val updatedName: MutableStateFlow<String?> = MutableStateFlow(savedState["updated_name"])
    private val filterTypeFlow =
        f_2.f(savedState.getLiveData("filter_type", ReleaseType.NONE).asFlow())
    val releasesFlow: Flow<ReleaseGroupBundle> = f_2.f(
        sortTypeFlow.flatMapLatest { labelType ->
            val account = (bookshelfService.sessionSource as SessionTokenProvider).getSession()
            val flow: Flow<ReleaseGroupBundle> =
                N_2(f_2.f(bookshelfService.bookshelfRepository.observeBookshelf(account, bookshelfId, labelType!!)))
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
        })
    val bookshelfLive: LiveData<BookshelfState> =
        f_2.f(
            releasesFlow.combine(filterTypeFlow) { bundle, filter ->
                val releases = releaseRepository.combineFiltering(
                    bundle.releases,
                    filter!!,
                    {
                        execute {
                            // Writing filter_type makes filterTypeFlow emit NONE, so bookshelfLive
                            // is recomputed without a filter.
                            savedState["filter_type"] = ReleaseType.NONE
                        }
                    },
                    {
                        releasesLive.postValue(it)
                    })
                // The name here may be the pending edit rather than the stored one.
                BookshelfState(bundle.releaseGroup.name, releases)
            }
        ).asLiveData(X_2.c)

    fun exit() {
        router.popSubNav()
        // The flush is launched only after navigation has been popped.
        viewModelScope.launch(O0_2.a() + X_2.c) { bookshelfService.bookshelfRepository.flush() }
    }

    init {
        viewModelScope.launch(X_2.c, block = InitialLoadTask(null, this))
        // Edit mode is restored only if saved state does not already mark the screen as being in
        // edit mode.
        if (savedState.get<Boolean>("in_edit_mode") != true) {
            viewModelScope.launch(X_2.c, block = RestoreEditModeTask(null, this))
        }
    }
}
