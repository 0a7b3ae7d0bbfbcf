/*
 * Holds the rating screen's state and submits ratings through ReleaseApi for the release id taken
 * from saved state. Both submit methods use one shared job holder, set ratingSubmissionState while
 * they run, and navigate back after the call returns.
 */
package rating

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.coroutines.JobHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator
import app.release2.ReleaseApi
import app.result.Result
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument

internal class RatingViewModel(
    private val router: ScreenNavigator,
    val releaseRepository: ReleaseApi,
    savedState: SavedStateHandle
) : BaseViewModel() {

    val releaseId: String = savedState.requireSavedArgument(RatingFragment.RELEASE_ID)

    internal val ratingSubmissionState = MutableLiveData(false)
    private val ratingStore = JobHolder()

    init {
        // Fetches the release once on creation; only an error result is used here, passed to
        // publishResult.
        viewModelScope.launch(Dispatchers.IO) {
            val result = releaseRepository.getRelease(releaseId)
            if (result is Result.Error) {
                publishResult(result.error)
            }
        }
    }

    fun addRating(rating: Int, review: String) {
        launchIfNotActive(ratingStore) {
            try {
                ratingSubmissionState.postValue(true)
                releaseRepository.addRating(rating, review, releaseId)
                // Reached only if addRating returns normally; the finally below clears the loading
                // flag on success, failure or cancellation.
                navigateBack()
            } finally {
                ratingSubmissionState.postValue(false)
            }
        }
    }

    fun editRating(ratingId: String, rating: Int, review: String) {
        launchIfNotActive(ratingStore) {
            try {
                ratingSubmissionState.postValue(true)
                // Argument order differs from addRating: rating comes first, then ratingId.
                releaseRepository.editRating(rating, ratingId, review, releaseId)
                navigateBack()
            } finally {
                ratingSubmissionState.postValue(false)
            }
        }
    }

    fun navigateBack() {
        // Main.immediate runs popSubNav at once when already on the main thread and otherwise
        // dispatches to it, so the submit blocks can call this from any thread.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            router.popSubNav()
        }
    }
}
