/*
 * Callback that passes each view error to the given fragment's showError.
 */
package app.player

import no.rensavo.presentation.common.error.ViewError
import ui.common.BaseFragment

class FragmentItemForwarder(private val receiver: BaseFragment) : (ViewError) -> Unit {

    override fun invoke(error: ViewError) {
        receiver.showError(error)
    }
}
