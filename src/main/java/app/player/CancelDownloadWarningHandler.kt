/*
 * Shows a warning dialog about cancelling a download, with the given string filled into the
 * message. The invoke method builds ActionDialogParams from string resources, puts them into a new
 * ActionDialogFragment's arguments and shows it on the player fragment's parent fragment manager.
 * It must run while the fragment is attached, because requireContext throws otherwise.
 */
package app.player

import ui.common.withArguments
import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import no.rensavo.R
import no.rensavo.presentation.player.FullScreenPlayerFragment

class CancelDownloadWarningHandler(private val fragment: FullScreenPlayerFragment) : (String) -> Unit {
        override fun invoke(str: String) {
            ActionDialogParams(
                tag = "cancel_download_warning_dialog",
                title = fragment.requireContext().getString(R.string.download_remove_dialog_title_stream),
                message = fragment.getString(R.string.download_remove_dialog_descr_stream, str),
                positiveButtonText = fragment.requireContext().getText(R.string.ok_got_it),
                negativeButtonText = fragment.requireContext().getText(R.string.cancel_got_it),
                neutralButtonText = null,
                isCancelable = true,
            )
                .let { params ->
                    ActionDialogFragment().apply {
                        // The params go into the dialog's arguments under "params". The show call
                        // below reuses the tag from the params, which lets the dialog be found by
                        // that tag.
                        withArguments("params" to params)
                    }
                }
                .show(fragment.parentFragmentManager, "cancel_download_warning_dialog")
        }
    }
