package release.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.error.InsufficientFundsError
import app.livedata.SingleLiveEvent
import app.livedata.triggerUpdate
import app.domain.ReleaseRepository
import app.media.model.ReleaseAccessType
import app.result.Result
import app.session.SessionTokenProvider
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ReleasePurchaseViewModel @Inject constructor(
    private val repository: ReleaseRepository,
    savedState: SavedStateHandle,
    /** The signed-in user, who pays; an empty id is nobody signed in. */
    private val sessionProvider: SessionTokenProvider,
) : BaseViewModel() {

    /**
     * The release id must be in the saved arguments when the view model is created.
     */
    val releaseId: String = savedState.requireSavedArgument("release_id")

    val loading = MutableLiveData<Boolean>()
    val insufficientFundsEvent = SingleLiveEvent<Unit>()
    val purchaseSuccessEvent = SingleLiveEvent<Unit>()

    fun purchaseRelease() {
        // Runs on Dispatchers.IO, so LiveData is updated with postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                loading.postValue(true)
                val result = repository.purchaseRelease(releaseId, sessionProvider.getSession().first().ifEmpty { null })
                if (result is Result.Success) {
                    // The access the purchase refreshes leaves out the purchase feature, from which the open page
                    // offers Buy: it is fetched as the page does on opening, so that the page drops Buy.
                    repository.fetchReleaseAccess(listOf(releaseId), sessionProvider.getSession().first().ifEmpty { null }, listOf(ReleaseAccessType.PURCHASE))
                    purchaseSuccessEvent.triggerUpdate()
                }
                if (result is Result.Error) {
                    // Insufficient funds get their own event so the dialog can open a separate
                    // prompt; other errors go through publishResult.
                    when (val error = result.error) {
                        is InsufficientFundsError -> insufficientFundsEvent.triggerUpdate()
                        else -> publishResult(error)
                    }
                }
            } finally {
                // In finally, loading clears even when the repository throws or the coroutine is
                // cancelled.
                loading.postValue(false)
            }
        }
    }
}
