/*
 * On click, publishes this button's action as a fragment result under the dialog tag, then
 * dismisses the dialog.
 */
package app.dialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

internal class ButtonClickListener(
    private val dialog: ActionDialogFragment,
    private val dialogTag: String,
    private val buttonAction: ActionDialogFragment.ButtonAction,
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.setFragmentResult(dialogTag, bundleOf("button_action" to buttonAction))
        // Dismissal comes after the result is set, so listeners get it.
        dialog.dismiss()
    }
}
