/*
 * Ignores the bundle, turns playback off in the reader settings, then asks the router to close the
 * player.
 */
package app.reader2

import android.os.Bundle

private class PlaybackDisableLambda(private val fragment: ReaderFragment) : (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        fragment.viewModel.let { viewModel ->
            viewModel.readerRepository.settings.setPlaybackEnabled(false)
            viewModel.router.closePlayer()
        }
    }
}
