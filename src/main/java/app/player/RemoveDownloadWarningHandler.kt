/*
 * Shows a warning dialog about removing a download, with the given string filled into the message.
 * It takes the same title, message and button texts as the cancel warning, but uses its own tag.
 * The dialog can be dismissed, and the fragment must be attached for requireContext to succeed.
 */
package app.player

import ui.common.withArguments
import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import no.rensavo.R
import no.rensavo.presentation.player.FullScreenPlayerFragment

class RemoveDownloadWarningHandler(private val fragment: FullScreenPlayerFragment) : (String) -> Unit {
        override fun invoke(str: String) {
            ActionDialogParams(
                tag = "remove_download_warning_dialog",
                title = fragment.requireContext().getString(R.string.download_remove_dialog_title_stream),
                message = fragment.getString(R.string.download_remove_dialog_descr_stream, str),
                positiveButtonText = fragment.requireContext().getText(R.string.ok_got_it),
                negativeButtonText = fragment.requireContext().getText(R.string.cancel_got_it),
                neutralButtonText = null,
                isCancelable = true
            )
                .let { params ->
                    ActionDialogFragment().apply {
                        // The params go into the arguments under "params". The show call below
                        // uses the same tag as the params.
                        withArguments("params" to params)
                    }
                }
                .show(fragment.parentFragmentManager, "remove_download_warning_dialog")
        }
    }
