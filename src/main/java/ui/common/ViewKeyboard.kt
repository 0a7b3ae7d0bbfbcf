package ui.common

import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard of this view's window, as Fragment.hideKeyboard does for a fragment's view.
 */
fun View.hideKeyboard() {
    context.getSystemService(InputMethodManager::class.java)
        .hideSoftInputFromWindow(windowToken, 0)
}
