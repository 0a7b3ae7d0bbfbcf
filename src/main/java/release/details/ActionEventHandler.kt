/*
 * Forwards each ViewError it is invoked with to the fragment's showError.
 */
package release.details

import no.rensavo.presentation.common.error.ViewError

class ActionEventHandler(private val receiver: ReleaseDetailsFragment) : (ViewError) -> Unit {
    override fun invoke(error: ViewError) {
        receiver.showError(error)
    }
}
