/*
 * Refreshes the player repository's controller on the calling thread; the bundle is not read.
 */
package no.rensavo.presentation.player

import android.os.Bundle

/**
 * Action that refreshes the player.
 */
class PlayerRefreshAction(private val fragment: FullScreenPlayerFragment) : (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        with(FullScreenPlayerFragment) {
            fragment.viewModel.playerRepository.controller.refresh()
        }
    }
}
