/*
 * Ignores the bundle, switches playback off in the reader settings and then tells the router to
 * close the player.
 */
package app.reader2

import android.os.Bundle

class PlaybackStopLambda(private val fragment: ReaderFragment): (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        fragment.viewModel.let { viewModel ->
            viewModel.readerRepository.settings.setPlaybackEnabled(false)
            viewModel.router.closePlayer()
        }
    }
}
