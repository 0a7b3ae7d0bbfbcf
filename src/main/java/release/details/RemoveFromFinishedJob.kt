/*
 * Removes the release from finished while isLoading is posted as true; finally clears it even if
 * the call throws or is cancelled.
 */
package release.details

import app.result.Result

class RemoveFromFinishedJob(private val viewModel: ReleaseDetailsViewModel) {

    suspend operator fun invoke(): Result<Unit> {
        return try {
            viewModel.isLoading.postValue(true)
            viewModel.releaseService.removeFromFinished(viewModel.releaseId)
        } finally {
            viewModel.isLoading.postValue(false)
        }
    }
}
