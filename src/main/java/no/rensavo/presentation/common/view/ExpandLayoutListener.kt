package no.rensavo.presentation.common.view

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs [task] once, at the first layout pass of [view] after it was added, then removes itself.
 */
class ExpandLayoutListener(
    private val view: View,
    private val task: () -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        task()
    }
}
