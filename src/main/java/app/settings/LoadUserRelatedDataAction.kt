/*
 * Calls onDownloadsChanged for each non-null id from currentUserId, suspending the caller for as
 * long as that flow keeps emitting.
 */
package app.settings

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class LoadUserRelatedDataAction(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke() {
        // Refresh the downloads state on every emitted value
        viewModel.userProfileRepository.currentUserId().filterNotNull().collectLatest { _: String ->
            viewModel.onDownloadsChanged()
        }
    }
}
