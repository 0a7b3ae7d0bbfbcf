/*
 * Function object used as a snackbar callback. It anchors the snackbar to the host's anchor view
 * when there is one, then runs the caller's callback.
 */
package ui.common

import app.host.ErrorViewHolder
import com.google.android.material.snackbar.Snackbar

class SnackbarConfigurator(
    val anchorHost: ErrorViewHolder,
    val callback: ((Snackbar) -> Unit)?
) : (Snackbar) -> Unit {
    override fun invoke(snack: Snackbar) {
        anchorHost.anchorView()?.let {
            snack.anchorView = it
        }
        callback?.invoke(snack)
    }
}
