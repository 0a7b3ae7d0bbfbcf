/*
 * Shows a yes/no confirmation dialog for a download, keyed by the fragment's cancelDownloadKey.
 * The title comes from generic_cancel and the message from download_remove_confirmation filled
 * with the given text. The dialog is shown on the parent fragment manager.
 */
package release.details

import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import no.rensavo.R
import ui.common.withArguments

class ShowParamsDialog(private val receiver: ReleaseDetailsFragment2) : (String) -> Unit {
    override fun invoke(message: String) {
        val context = receiver.requireContext()
        val title = context.getString(R.string.generic_cancel)
        val text = receiver.getString(R.string.download_remove_confirmation, message)
        val positiveText = context.getText(R.string.generic_yes)
        val negativeText = context.getText(R.string.generic_no)
        val fragmentManager = receiver.parentFragmentManager
        // This key goes both into the dialog params and into the fragment tag. It is the only
        // difference from ShowParamsDialogAlt.
        val key = receiver.cancelDownloadKey
        val params = ActionDialogParams(key, title, text, positiveText, negativeText, null, true, null)
        val dialog = ActionDialogFragment()
        dialog.withArguments("params" to params)
        dialog.show(fragmentManager, key)
    }
}
