/*
 * Copies each active chapter emitted for this release, null included, into the view model's UI
 * state.
 */
package app.release.toc

import app.flow.observe
import app.media.model.Chapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ActiveChapterCoroutine(
    private val viewModel: ReleaseViewModel
) {

    /**
     * Suspends while the flow keeps emitting; cancelling the caller ends the updates.
     */
    suspend fun run() {
        viewModel.sessionRepository.activeChapter(viewModel.releaseId)
            .observe()
            .collect(ActiveChapterCollector(viewModel))
    }

    private class ActiveChapterCollector(
        private val viewModel: ReleaseViewModel
    ) : FlowCollector<Chapter?> {
        override suspend fun emit(value: Chapter?) {
            viewModel.uiState.update { it.copy(activeChapter = value) }
        }
    }
}
