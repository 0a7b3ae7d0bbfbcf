package app.settings

import app.flow.WrappedFlow
import kotlinx.coroutines.flow.collectLatest

class LoadUserRelatedDataAction(private val viewModel: SettingsViewModel) {

    /**
     * Suspends until the flow completes; collectLatest cancels an unfinished refresh when a new
     * value arrives.
     */
    suspend operator fun invoke() {
        // Refresh the downloads state on every emitted value
        WrappedFlow(viewModel.userProfileRepository.observeConfig()).collectLatest { _: String ->
            viewModel.onDownloadsChanged()
        }
    }
}
