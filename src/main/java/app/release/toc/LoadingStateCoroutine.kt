/*
 * Writes each loading flag from the view model into its UI state's loading field.
 */
package app.release.toc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class LoadingStateCoroutine(
    private val viewModel: ReleaseViewModel
) {

    suspend fun run() {
        viewModel.loading.collect(LoadingStateCollector(viewModel))
    }

    private class LoadingStateCollector(
        private val viewModel: ReleaseViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // update reapplies the copy on concurrent changes, so other collectors' fields are not
            // overwritten.
            viewModel.uiState.update { it.copy(loading = value) }
        }
    }
}
