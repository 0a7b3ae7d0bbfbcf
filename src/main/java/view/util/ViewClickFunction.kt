/*
 * Wraps a view lambda as a class; invoking it just forwards to action.
 */
package view.util

import android.view.View

class ViewClickFunction(private val action: (View) -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        action(view)
    }
}
