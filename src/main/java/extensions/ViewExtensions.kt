package extensions

import android.view.View
import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import app.crashlytics.nativebridge.ViewUtils

/** Shown when [visible] is true, else gone. */
fun View.visible(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.gone() = ViewUtils.hide(this)

/** A debounced click: taps closer together than the interval run [action] once. */
fun View.onSingleClick(action: (View) -> Unit) = ViewUtils.setOnClick(this, action)

/** Runs [action] with the new text after each change of the text. */
fun TextView.setOnTextChanged(action: (CharSequence?) -> Unit) = doOnTextChanged { text, _, _, _ -> action(text) }

/** The text shown, as a string ("" when there is none). */
fun TextView.textString(): String = text?.toString().orEmpty()

/** Runs [action] with the new text, as a string, after each change of the text. */
fun TextView.onTextChanged(action: (String) -> Unit) = doOnTextChanged { text, _, _, _ -> action(text.toString()) }
