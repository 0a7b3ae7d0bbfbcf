/*
 * Updates the car-mode cover overlay and button from the current CoverMode, and does nothing while
 * the fragment's binding is null.
 */
package app.player

import no.rensavo.R
import player.CoverMode
import no.rensavo.presentation.common.view.ReleaseCoverView
import no.rensavo.presentation.player.FullScreenPlayerFragment

final class CoverModeHandler(private val receiver: FullScreenPlayerFragment):
        Function1<CoverMode, Unit> {

    override fun invoke(coverMode: CoverMode) {
        receiver.binding?.run {
            // Only RELEASE clears the top-right overlay and enables the button; every other mode
            // shows the overlay resource and disables the button.
            if (coverMode == CoverMode.RELEASE) {
                ivCoverCarMode.removeCoverOverlay(ReleaseCoverView.Position.TOP_RIGHT)
                carModeButton.isEnabled = true
            } else {
                ivCoverCarMode.setCoverOverlay(ReleaseCoverView.Position.TOP_RIGHT, R.string.ic_sleep_black_24dp_en)
                carModeButton.isEnabled = false
            }
        }

    }

}
