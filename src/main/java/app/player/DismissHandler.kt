/*
 * Callback taking Unit that shows the online access error dialog on the given player fragment.
 */
package app.player

import no.rensavo.presentation.player.FullScreenPlayerFragment
import ui.common.showOnlineAccessErrorDialog

class DismissHandler(private val fragment: FullScreenPlayerFragment) : (Unit) -> Unit {

    override operator fun invoke(unit: Unit) {
        fragment.showOnlineAccessErrorDialog()
    }
}
