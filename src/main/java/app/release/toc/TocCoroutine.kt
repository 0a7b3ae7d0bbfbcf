/*
 * Copies each chapter list emitted for this release by the session state's repository into the UI
 * state's chapters field.
 */
package app.release.toc

import app.flow.observe
import app.media.model.Chapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class TocCoroutine(
    private val viewModel: ReleaseViewModel
) {

    suspend fun run() {
        viewModel.sessionState.repository.chapters(viewModel.releaseId).observe().collect(TocCollector(viewModel))
    }

    private class TocCollector(
        private val viewModel: ReleaseViewModel
    ) : FlowCollector<List<Chapter>?> {
        override suspend fun emit(value: List<Chapter>?) {
            // Null is stored unchanged, not replaced by an empty list.
            viewModel.uiState.update { it.copy(chapters = value) }
        }
    }
}
