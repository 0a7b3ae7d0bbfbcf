/*
 * Ignores the bundle, sets playback to disabled in the reader settings, then has the router close
 * the player.
 */
package app.reader2

import android.os.Bundle

class PlaybackResetLambda(private val fragment: ReaderFragment): (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        fragment.viewModel.let { viewModel ->
            viewModel.readerRepository.settings.setPlaybackEnabled(false)
            viewModel.router.closePlayer()
        }
    }
}
