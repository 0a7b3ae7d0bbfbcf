/*
 * A click dismisses the sheet, even after its state has been saved.
 */
package app.ui.sections

import android.view.View

class DismissClickListener(
    val sheet: ReaderContentDialogFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.dismissAllowingStateLoss()
    }
}
