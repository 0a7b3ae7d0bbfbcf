package release.details

import app.error.OfflineError
import app.result.Result
import app.viewdata.ActorSectionType

class FetchReleaseCompoundDataCoroutine(
    private val viewModel: ReleaseDetailsViewModel,
    private val releaseId: String
) {
    suspend operator fun invoke() {
        val loading = viewModel.releaseLoading
        try {
            loading.postValue(true)
            val response = viewModel.repositories.fetchRelease(releaseId)
            // Success posts nothing here; only errors are handled.
            if (response is Result.Error) {
                // When offline, fall back to the locally stored title
                if (response.error is OfflineError) {
                    // Offline shows the stored title instead of an error; other errors go to auth
                    // handling.
                    val label = viewModel.repositories.localSource.fetchTitle(releaseId)
                    viewModel.releaseViewData.postValue(ActorSectionType.Release(label))
                }
                else viewModel.handleAuthError(response.error)
            }
        } finally {
            // Cleared on success, error or exception.
            loading.postValue(false)
        }
    }
}
