package app.release.finish

import app.release2.ReleaseRequest
import app.result.Result
import kotlinx.coroutines.flow.first

class FetchRecommendedReleasesJob(private val viewModel: ReleaseFinishViewModel) {

    /**
     * The loading flag is reset in finally even if the call throws or is cancelled.
     */
    suspend fun run() {
        val loading = viewModel.isSeriesLoading
        try {
            loading.postValue(true)
            val userId = viewModel.sessionProvider.getSession().first()
            val result = viewModel.releaseRepository.fetchTrackPage(
                ReleaseRequest.Related(viewModel.releaseId), 0, ReleaseFinishViewModel.PAGE_SIZE, userId
            )
            if (result is Result.Error) {
                viewModel.handleEvent(result.error)
            }
        } finally {
            loading.postValue(false)
        }
    }
}
