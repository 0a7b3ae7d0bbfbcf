package app.crashlytics.nativebridge

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import view.util.DebouncedClickListener

/**
 * Clicks closer together than this are dropped by setOnClick and onClick.
 */
private const val CLICK_INTERVAL_MILLIS = 500L

/**
 * Visibility and click helpers for views, callable from Kotlin and Java.
 */
object ViewUtils {
    /**
     * Visible when visible is true, else GONE.
     */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun show(view: View) = setVisible(view, true)

    @JvmStatic
    fun hide(view: View) = setVisible(view, false)

    @JvmStatic
    @JvmOverloads
    fun setGone(view: View, gone: Boolean = true) = setVisible(view, !gone)

    /**
     * A debounced click listener: repeated taps within the interval run the action once.
     */
    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Unit) {
        view.setOnClickListener(DebouncedClickListener(CLICK_INTERVAL_MILLIS, action))
    }

    @JvmStatic
    fun onClick(view: View, action: (View) -> Unit) = setOnClick(view, action)

    /**
     * A plain click listener, every tap runs the action.
     */
    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }
}

fun View.setVisible(visible: Boolean = true) = ViewUtils.setVisible(this, visible)

fun View.onClick(action: (View) -> Unit) = ViewUtils.setOnClick(this, action)

/** Bold or regular text, keeping the typeface family. */
fun TextView.setBoldFont(bold: Boolean) = setTypeface(Typeface.create(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL))
