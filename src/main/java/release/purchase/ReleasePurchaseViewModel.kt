package release.purchase

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.error.InsufficientFundsError
import app.livedata.SingleLiveEvent
import app.livedata.triggerUpdate
import app.release2.ReleaseRepository
import app.result.Result
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReleasePurchaseViewModel @ViewModelInject constructor(
    private val repository: ReleaseRepository,
    @Assisted savedState: SavedStateHandle
) : BaseViewModel() {

    /**
     * The release id must be in the saved arguments when the view model is created.
     */
    val releaseId: String = requireSavedArgument(savedState, "release_id")

    val loading = MutableLiveData<Boolean>()
    val insufficientFundsEvent = SingleLiveEvent<Unit>()
    val purchaseSuccessEvent = SingleLiveEvent<Unit>()

    fun purchaseRelease() {
        // Runs on Dispatchers.IO, so LiveData is updated with postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                loading.postValue(true)
                val result = repository.purchaseRelease(releaseId)
                if (result is Result.Success) {
                    triggerUpdate(purchaseSuccessEvent)
                }
                if (result is Result.Error) {
                    // Insufficient funds get their own event so the dialog can open a separate
                    // prompt; other errors go through publishResult.
                    when (val error = result.error) {
                        is InsufficientFundsError -> triggerUpdate(insufficientFundsEvent)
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
