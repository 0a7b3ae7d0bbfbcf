/*
 * Fetches all user profiles while isPendingState is true, handing only a Result.Error to
 * handleError.
 */
package app.settings

import app.result.Result

class FetchUserProfilesAction(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke() {
        val liveData = viewModel.isPendingState
        try {
            liveData.postValue(true)
            when (val result = viewModel.userProfileUseCase.fetchAll()) {
                is Result.Error -> {
                    viewModel.handleError(result.error)
                }
                else -> {}
            }
        } finally {
            // In finally, so the flag also clears on a throw.
            liveData.postValue(false)
        }
    }
}
