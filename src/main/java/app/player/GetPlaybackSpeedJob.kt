/*
 * Suspends until the repository's playback speed flow emits its first value, then posts that value
 * to the view model's progress.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.player.SpeedPickerViewModel

final class GetPlaybackSpeedJob(private val viewModel: SpeedPickerViewModel):
        suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.progress.postValue(viewModel.repository.playbackSpeed().first())
    }

}
