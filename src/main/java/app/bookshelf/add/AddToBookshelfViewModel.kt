/*
 * Holds the screen state for adding to a bookshelf: the bookshelves streamed from the repository,
 * a search query, a one-shot close event and a loading flag. Construction starts one fetch on the
 * IO dispatcher, and isLoading reads true while that fetch runs.
 */
package app.bookshelf.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import app.media.model.ReleaseGroupMetaData
import releasegroup.BeatReleaseGroupRepository
import app.viewmodel.BaseViewModel

class AddToBookshelfViewModel internal constructor(
        private val repository: BeatReleaseGroupRepository,
) : BaseViewModel() {
    /** The user's bookshelves as last fetched; nothing until the first fetch succeeded. */
    val bookshelves: LiveData<List<ReleaseGroupMetaData>> = repository.observeReleaseGroups()
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

    val closeEvent = SingleLiveEvent<Unit>()
    val searchQuery = MutableLiveData<String>()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // postValue is needed because this runs off the main thread. The finally block resets the
        // flag even if the fetch throws, but the exception is not caught here.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                isLoading.postValue(true)
                repository.fetchReleaseGroups()
            } finally {
                isLoading.postValue(false)
            }
        }
    }
}
