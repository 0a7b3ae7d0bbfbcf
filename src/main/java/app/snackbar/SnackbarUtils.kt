package app.snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {
    /**
     * Makes a snackbar in [snackbarView], lets [callback] adjust it (anchor, action), then shows it.
     */
    fun show(snackbarView: View, message: String, duration: Int, callback: ((Snackbar) -> Unit)? = null) {
        Snackbar.make(snackbarView, message, duration).also { callback?.invoke(it) }.show()
    }
}

/**
 * Shows [message] in a snackbar made in this view, through [SnackbarUtils.show].
 */
fun View.showSnackbar(message: String, duration: Int, callback: ((Snackbar) -> Unit)?) =
    SnackbarUtils.show(this, message, duration, callback)
