package app.ui.sections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import bookmark.BookmarkInteractor
import app.error.ReaderError
import app.livedata.allTrue
import app.reader.ActiveTocFlow
import app.reader.PublicationStateCollector
import app.reader.ReaderStateHolder
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import app.result.Result
import app.util.coroutines.adaptFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.sections.model.SectionItem

/**
 * ViewModel controlling the reader table of contents.
 */
class TocViewModel(
    private val tocRepository: ReaderStateHolder,
    val bookmarkRepository: BookmarkInteractor,
    savedState: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Every stream below is filtered or keyed by this id, so it is read once at construction.
     */
    private val releaseId: String = savedState.requireSavedArgument("release_id")

    /** Whether content is being fetched. */
    val loading = MutableLiveData(true)

    /** Whether bookmarks are being fetched. */
    val loadFailed = MutableLiveData(true)

    /** Combines [loading] and [loadFailed]. */
    val busy = loading.allTrue(loadFailed)

    /**
     * Section items of the active table of contents for this release.
     * `null` while no table of contents is available.
     */
    val sections: LiveData<List<SectionItem>?> =
        TocSectionsSource(ActiveTocFlow(tocRepository.readerStateDispatcher.tocFlow(), releaseId))
            .onEach { loading.postValue(it == null) }
            .asLiveData(Dispatchers.IO)

    /** Bookmarks of this release. */
    val bookmarks = adaptFlow(bookmarkRepository.observeBookmarks(releaseId)).asLiveData(Dispatchers.IO)

    /**
     * Any value, including null for a non-error state, ends the loading state before it is handed
     * to runOnMainThread.
     */
    private inner class TocErrorCollector : FlowCollector<ReaderError?> {
        override suspend fun emit(value: ReaderError?) {
            loading.postValue(false)
            value?.let { publishResult(it) }
        }
    }

    /**
     * Both jobs run on the IO dispatcher and are cancelled together with viewModelScope.
     */
    init {
        // Fetch the bookmarks of this release.
        viewModelScope.launch(Dispatchers.IO) {
            // The finally block resets loadFailed even if the fetch throws or the coroutine is
            // cancelled.
            try {
                loadFailed.postValue(true)

                val result = bookmarkRepository.fetchBookmarks(releaseId)
                // Only errors need handling here; bookmarks are shown through the observeBookmarks
                // stream.
                if (result is Result.Error) {
                    publishResult(result.error)
                }
            } finally {
                loadFailed.postValue(false)
            }
        }

        // Observe table of contents errors of this release.
        viewModelScope.launch(Dispatchers.IO) {
            // Collectors run from outer to inner: PublicationStateCollector with releaseId, then
            // ErrorMapCollector, then TocErrorCollector.
            tocRepository
                .readerStateDispatcher
                .errors()
                .collect(
                    PublicationStateCollector(ErrorMapCollector { it?.let { error -> TocErrorCollector().emit(error) } }, releaseId)
                )
        }
    }
}
