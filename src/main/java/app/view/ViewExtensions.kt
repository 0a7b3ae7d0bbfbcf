package app.view

import android.view.View
import android.widget.TextView
import app.crashlytics.nativebridge.ViewUtils
import view.util.HideViewRunnable
import view.util.ShowViewRunnable

/**
 * Debounced click: taps closer together than ViewUtils' interval run the action once.
 */
fun View.setOnClick(action: (View) -> Unit) = ViewUtils.setOnClick(this, action)

fun View.onClick(action: (View) -> Unit) = ViewUtils.setOnClick(this, action)

fun View.setOnSingleClickListener(action: (View) -> Unit) = ViewUtils.setOnClick(this, action)

fun View.setOnDebouncedClickListener(action: (View) -> Unit) = ViewUtils.setOnClick(this, action)

fun View.setVisible(visible: Boolean = true) = ViewUtils.setVisible(this, visible)

fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

fun View.setGone(gone: Boolean = true) = ViewUtils.setGone(this, gone)

/** Shows [text], or hides the view when there is none. */
fun TextView.setTextOrGone(text: CharSequence?) {
    this.text = text
    setVisible(text != null)
}

/**
 * Shows the view at once and fades it in from transparent.
 */
fun View.fadeIn() {
    alpha = 0f
    animate().alpha(1f)
        .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        .withStartAction(ShowViewRunnable(this))
}

/**
 * Fades the view out, then hides it and restores its opacity for the next show.
 */
fun View.fadeOut() {
    animate().alpha(0f)
        .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        .withEndAction(HideViewRunnable(this))
}
