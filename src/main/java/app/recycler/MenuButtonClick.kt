/*
 * Opens a popup menu anchored to the sort button when it is clicked, filled from the adapter's
 * menuRes, with item clicks passed to a SortMenuListener built for the same button and adapter.
 */
package app.recycler

import android.view.View
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import android.widget.PopupMenu
import com.google.android.material.button.MaterialButton
import no.rensavo.presentation.common.view.DismissOnDetach
import no.rensavo.presentation.common.view.PopupMenuItemListener

class MenuButtonClick(private val button: MaterialButton, private val owner: ReleaseSortingOptionsAdapter) :
    (View) -> Unit {
    override fun invoke(v: View) = with(PopupMenu(button.context, button)) {
        menuInflater.inflate(owner.menuRes, menu)
        val sortMenuListener = SortMenuListener(button, owner)
        setOnMenuItemClickListener(PopupMenuItemListener(sortMenuListener))
        show()
        // Checked after show(): if the button is already detached the popup is dismissed at once,
        // otherwise a DismissOnDetach listener is added to the button.
        if (!button.isAttachedToWindow) {
            dismiss()
        } else {
            button.addOnAttachStateChangeListener(DismissOnDetach(button, this))
        }
    }
}
