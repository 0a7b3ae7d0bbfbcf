/*
 * Cancels the release's download through the interactor; only an error result is acted on, by
 * passing its error to the view model's auth error handling.
 */
package release.details

import app.result.Result

class CancelDownloadCoroutine(private val viewModel: ReleaseDetailsViewModel) {
    suspend operator fun invoke() {
        val result = viewModel.cancelDownloadInteractor.cancelDownload(viewModel.releaseId)
        if (result is Result.Error) {
            viewModel.handleAuthError(result.error)
        }
    }
}
