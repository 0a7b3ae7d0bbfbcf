package app.release.finish

import app.result.Result

class FetchRecommendedReleasesJob(private val viewModel: ReleaseFinishViewModel) {

    /**
     * The loading flag is reset in finally even if the call throws or is cancelled.
     */
    suspend fun run() {
        val loading = viewModel.isSeriesLoading
        try {
            loading.postValue(true)
            val result = viewModel.releaseUseCases.getRecommendedReleases(viewModel.releaseId)
            if (result is Result.Failure) {
                viewModel.handleError(result.error)
            }
        } finally {
            loading.postValue(false)
        }
    }
}
