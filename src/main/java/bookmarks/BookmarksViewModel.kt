/*
 * Backs a screen listing the bookmarks of one release, whose id comes from saved state. The list
 * is a repository flow, deduplicated and exposed as LiveData, while creation starts a one-off
 * fetch wrapped in a loading flag. Play, delete and metered-network confirmation each launch a
 * coroutine in viewModelScope. Play failures go through handleAction, which turns known error
 * types into one-shot events and passes the rest, like fetch failures, to publishResult.
 */
package bookmarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import Cc.AuthUser
import app.error.MeteredNetwork as EntityNotFound
import app.error.OfflineError as OfflineAccessError
import app.error.AccessError as StreamOnMeteredNetwork
import app.livedata.SingleLiveEvent
import app.livedata.triggerUpdate
import app.media.model.Bookmark
import network.NetworkPolicy
import app.result.Result
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import bookmark.BookmarkInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator

internal class BookmarksViewModel(
    val router: ScreenNavigator,
    private val repository: BookmarkInteractor,
    private val networkPolicy: NetworkPolicy,
    savedState: SavedStateHandle
) : BaseViewModel() {

    /**
     * Read once at construction; every repository call below is keyed by this id.
     */
    val releaseId: String = savedState.requireSavedArgument("release_id")

    val trackEvent: SingleLiveEvent<String> = SingleLiveEvent()
    val dismissEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val meteredWarningEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * distinctUntilChanged drops consecutive equal lists so observers are not notified twice for
     * the same content; collection runs on the IO dispatcher while the LiveData is observed.
     */
    val bookmarks: LiveData<List<Bookmark>> = repository
        .observeBookmarks(releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    /**
     * Clears the Wi-Fi-only streaming setting first, then retries playback of the same bookmark by
     * its id.
     */
    fun confirmStreamOnMeteredNetwork(bookmarkId: String) {
        viewModelScope.launch {
            networkPolicy.setWifiOnlyStreaming(false)
            playFromBookmark(bookmarkId)
        }
    }

    fun deleteBookmark(bookmarkId: String) {
        viewModelScope.launch {
            repository.deleteBookmark(bookmarkId)
        }
    }

    fun playFromBookmark(track: Bookmark) {
        viewModelScope.launch {
            val result = repository.playFromBookmark(releaseId, track)
            if (result is Result.Error) {
                handleAction(result.error, track.id)
            }
        }
    }

    /**
     * Runs on the IO dispatcher, unlike the public overload, and passes the bookmark id first and
     * the release id second.
     */
    private fun playFromBookmark(bookmarkId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.playFromBookmark(bookmarkId, releaseId)
            if (result is Result.Error) {
                handleAction(result.error, bookmarkId)
            }
        }
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue is used because this runs off the main thread; the finally block
                // resets the flag even if the fetch throws or the coroutine is cancelled.
                loading.postValue(true)
                val result = repository.fetchBookmarks(releaseId)
                if (result is Result.Error) {
                    handleError(result.error)
                }
            } finally {
                loading.postValue(false)
            }
        }
    }

    // Streaming refused on a metered network asks to stream anyway (for the bookmark id); a retryable access error raises the warning event; other unknown errors go to the generic handler.
    private suspend fun handleAction(error: AuthUser, id: String) {
        // Branches are tested in order, so an error matching an earlier one never reaches a later
        // one; a StreamOnMeteredNetwork error that is not retryable falls through to handleError.
        when {
            error is EntityNotFound -> {
                trackEvent.postValue(id)
            }
            error is OfflineAccessError -> {
                dismissEvent.triggerUpdate()
            }
            error is StreamOnMeteredNetwork && error.retryable -> {
                meteredWarningEvent.triggerUpdate()
            }
            else -> handleError(error)
        }
    }

    private suspend fun handleError(error: AuthUser) = publishResult(error)

}
