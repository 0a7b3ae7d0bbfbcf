/*
 * Fetches the releases related to the view model's release for the current session user, raising
 * the series loading flag meanwhile and passing any error to handleEvent.
 */
package app.release.finish

import app.domain.ReleaseContext
import app.result.Result
import kotlinx.coroutines.flow.first

class FetchRecommendedReleasesJob(private val viewModel: ReleaseFinishViewModel) {

    suspend fun run() {
        val loading = viewModel.isSeriesLoading
        try {
            loading.postValue(true)
            val userId = viewModel.sessionProvider.getSession().first()
            // A session holding an empty id is sent as a null user.
            val result = viewModel.releaseRepository.fetchReleases(
                ReleaseContext.Related(viewModel.releaseId), userId.ifEmpty { null }
            )
            if (result is Result.Error) {
                viewModel.handleEvent(result.error)
            }
        } finally {
            loading.postValue(false)
        }
    }
}
