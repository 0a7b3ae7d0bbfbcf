/*
 * Loads user features while isLoadingFeaturesState is true, handing only a Result.Error to
 * handleError.
 */
package app.settings

import app.result.Result

class FetchUserFeaturesAction(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke() {
        val liveData = viewModel.isLoadingFeaturesState
        try {
            liveData.postValue(true)
            // Any result other than Result.Error is dropped with no further action.
            when (val result = viewModel.userProfileUseCase.loadFeatures()) {
                is Result.Error -> {
                    viewModel.handleError(result.error)
                }
                else -> {}
            }
        } finally {
            liveData.postValue(false)
        }
    }
}
