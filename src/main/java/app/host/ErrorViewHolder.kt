package app.host

import android.view.View

/**
 * A screen that hosts the app's snackbars: they are shown in [snackbarView] and sit above
 * [anchorView], when it gives one.
 */
interface ErrorViewHolder {

    fun snackbarView(): View?

    fun anchorView(): View?
}
