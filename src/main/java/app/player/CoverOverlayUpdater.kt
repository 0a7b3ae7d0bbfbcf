/*
 * Mirrors a nullable view error onto the bottom overlay of the release cover: null clears it, and
 * any error shows a message on the cover overlay background colour.
 */
package app.player

import no.rensavo.R
import no.rensavo.presentation.common.error.ViewError
import no.rensavo.presentation.common.view.ReleaseCoverView
import ui.binding.PlayerBinding

internal class CoverOverlayUpdater(
    private val binding: PlayerBinding
) : Function1<ViewError?, Unit> {
    override fun invoke(error: ViewError?) {
        when (error) {
            null -> binding.release.removeCoverOverlay(ReleaseCoverView.Position.BOTTOM)
            else -> binding.release.setCoverOverlay(
                ReleaseCoverView.Position.BOTTOM,
                when (error) {
                    // Only network failures get the network message; every other error falls back
                    // to the server message.
                    ViewError.NETWORK_FAILURE -> R.string.view_error_network
                    else -> R.string.view_error_server
                },
                R.color.cover_overlay_background
            )
        }
    }
}
