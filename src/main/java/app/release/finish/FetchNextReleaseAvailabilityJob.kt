package app.release.finish

import app.result.Result

class FetchNextReleaseAvailabilityJob(private val viewModel: ReleaseFinishViewModel) {

    /**
     * The loading flag is reset in finally even if the call throws or is cancelled.
     */
    suspend fun run() {
        val loading = viewModel.isDeleting
        try {
            loading.postValue(true)
            val result = viewModel.releaseUseCases.getNextReleaseAvailability(viewModel.releaseId)
            if (result is Result.Failure) {
                viewModel.handleError(result.error)
            }
        } finally {
            loading.postValue(false)
        }
    }
}
