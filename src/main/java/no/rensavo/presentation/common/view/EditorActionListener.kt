/*
 * Editor action listener that runs the given action and consumes the event only for
 * IME_ACTION_DONE; every other action returns false and keeps default handling.
 */
package no.rensavo.presentation.common.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionListener(private val action: () -> Any) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?) =
        (actionId == EditorInfo.IME_ACTION_DONE).apply {
            if (this) {
                action()
            }
        }
}
