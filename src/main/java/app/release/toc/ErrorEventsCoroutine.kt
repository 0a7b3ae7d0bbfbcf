/*
 * Forwards every ViewError from the view model's result flow to its effects stream as a one-off
 * ViewErrorEvent, rather than storing it in UI state.
 */
package app.release.toc

import no.rensavo.presentation.common.error.ViewError
import kotlinx.coroutines.flow.FlowCollector

class ErrorEventsCoroutine(
    private val viewModel: ReleaseViewModel
) {

    suspend fun run() {
        viewModel.resultFlow.collect(ErrorEventsCollector(viewModel))
    }

    private class ErrorEventsCollector(
        private val viewModel: ReleaseViewModel
    ) : FlowCollector<ViewError> {
        override suspend fun emit(value: ViewError) {
            viewModel.effects.emit(ReleaseTocEvent.ViewErrorEvent(value))
        }
    }
}
