/*
 * Clears downloads via the data source, then deletes all releases while isSwitchingProfileState is
 * true; success triggers loadingEvents and onDownloadsChanged, and an error goes to handleError.
 */
package app.settings

import app.livedata.triggerUpdate
import app.result.Result

class DeleteAllObraRenAction(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke() {
        val liveData = viewModel.isSwitchingProfileState
        try {
            liveData.postValue(true)
            viewModel.analytics.dataSource.clearDownloads()
            when (val result = viewModel.analytics.deleteAllReleases()) {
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
            // In finally, so the flag resets even when one of the calls throws.
            liveData.postValue(false)
        }
    }
}
