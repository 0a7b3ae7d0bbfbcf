/*
 * Deletes the view model's profile via its repository, then goes back on the main thread or hands
 * the error to handleError.
 */
package carousel

import app.result.Result
import app.viewmodel.BaseViewModel

class DeleteUserProfileJob(private val viewModel: EditUserProfileViewModel) {
    suspend fun run() {
        try {
            viewModel.isDeleting.postValue(true)
            when(val result = viewModel.repository.deleteProfile(viewModel.userId)) {
                is Result.Success -> BaseViewModel.runOnMainThread {
                    viewModel.router.backTo(null)
                }
                is Result.Error -> {
                    viewModel.handleError(result.error)
                }
            }
        } finally {
            // Reset even when the call throws, so deleting stays possible.
            viewModel.isDeleting.postValue(false)
        }
    }
}
