package release.details

import app.error.NotFoundError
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
                // A release the server does not know shows the not-found dialog, named by the
                // stored title if any; other errors go to auth handling.
                if (response.error is NotFoundError) {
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
