/*
 * Keeps the UI state's playbackRate in step with the playback speed flow from the release
 * repository, one copy per emitted value.
 */
package app.release.toc

import app.flow.observe
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PlaybackRateCoroutine(
    private val viewModel: ReleaseViewModel
) {

    /**
     * Runs until that flow completes or the caller is cancelled.
     */
    suspend fun run() {
        viewModel.releaseRepository.playbackSpeed()
            .observe()
            .collect(PlaybackRateCollector(viewModel))
    }

    private class PlaybackRateCollector(
        private val viewModel: ReleaseViewModel
    ) : FlowCollector<Float> {
        override suspend fun emit(value: Float) {
            viewModel.uiState.update { it.copy(playbackRate = value) }
        }
    }
}
