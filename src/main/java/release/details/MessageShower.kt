/*
 * Formats the given message into the R.string.generic_cannot_play text and shows the result in a
 * snackbar on the fragment.
 */
package release.details

import no.rensavo.R

class MessageShower(private val receiver: ReleaseDetailsFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        val text = receiver.getString(R.string.generic_cannot_play, message)
        receiver.showSnackbar(text, 0, null)
    }
}
