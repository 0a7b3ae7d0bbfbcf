/*
 * Requests insets when the view first attaches, then unregisters itself so later attaches do
 * nothing.
 */
package presentation.util

import android.view.View

internal class ReapplyInsetsOnAttach : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
