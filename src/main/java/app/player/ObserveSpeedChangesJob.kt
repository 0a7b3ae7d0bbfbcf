package app.player

import app.playback.PlaybackController2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import app.player.SpeedPickerViewModel

final class ObserveSpeedChangesJob(private val viewModel: SpeedPickerViewModel):
        suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Waits for 500 ms with no new speed, then drops repeats, so quick picker changes write
        // one speed. The state starts at null until the picker sets a speed; that is no speed to write.
        viewModel.state.filterNotNull().debounce(500).distinctUntilChanged()
                .collect(SpeedCollector(viewModel.repository))
    }

    /**
     * Forwards each settled speed to the repository.
     */
    private class SpeedCollector(private val repository: PlaybackController2):
            FlowCollector<Float> {

        override suspend fun emit(value: Float) {
            repository.setPlaybackSpeed(value)
        }

    }

}
