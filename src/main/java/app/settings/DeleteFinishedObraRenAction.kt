/*
 * Deletes finished releases while isLoadingState is true; success triggers loadingEvents and
 * onDownloadsChanged, and an error goes to handleError. Unlike the delete-all action, no downloads
 * are cleared first.
 */
package app.settings

import app.livedata.triggerUpdate
import app.result.Result

class DeleteFinishedObraRenAction(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke() {
        val liveData = viewModel.isLoadingState
        try {
            liveData.postValue(true)
            when (val result = viewModel.analytics.deleteFinishedReleases()) {
                is Result.Success<*> -> {
                    result.data
                    viewModel.loadingEvents.triggerUpdate()
                    viewModel.onDownloadsChanged()
                }
                is Result.Error -> {
                    viewModel.handleError(result.error)
                }
            }
        } finally {
            // Reset in finally, so it also runs on a throw.
            liveData.postValue(false)
        }
    }
}
