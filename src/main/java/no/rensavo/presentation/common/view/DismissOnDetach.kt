package no.rensavo.presentation.common.view

import android.view.View
import android.widget.PopupMenu

/**
 * Dismisses the popup anchored on [anchor] once the anchor leaves the window, so no popup outlives
 * its list row.
 */
class DismissOnDetach(private val anchor: View, private val popup: PopupMenu) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        anchor.removeOnAttachStateChangeListener(this)
        popup.dismiss()
    }
}
