package app.ui.sections

import kotlinx.coroutines.flow.FlowCollector
import app.error.ReaderError
import app.media.model.LoadState

/**
 * Maps each state to the [ReaderError] tag of an error state, emitting `null` for any other state.
 */
class ErrorMapCollector(private val downstream: FlowCollector<ReaderError?>) :
    FlowCollector<LoadState?> {
    /**
     * Non-error states and error tags that are not a ReaderError both become null, so downstream
     * sees every state.
     */
    override suspend fun emit(value: LoadState?) {
        downstream.emit((value as? LoadState.Error)?.error as? ReaderError)
    }
}
