/*
 * Collects independent extension helpers, each adjusting a single platform or Material widget
 * setting. None of them share state, so they can be called in any order.
 */
package no.rensavo.presentation.common.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import no.rensavo.R
import app.view.fadeIn
import app.view.fadeOut

fun View.setRoundedOutline(radius: Float) {
    // getOutline reads the current width and height each time the outline is rebuilt, so the
    // rounded clip follows later size changes.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(
                0,
                0,
                this@setRoundedOutline.width,
                this@setRoundedOutline.height,
                radius
            )
        }
    }
    clipToOutline = true
}

fun AppBarLayout.setAppBarLiftable(liftable: Boolean) {
    val layoutParams = layoutParams
    // Does nothing unless the app bar sits in a CoordinatorLayout with an AppBarLayout.Behavior;
    // canDrag then returns the flag, so false stops dragging the bar by touch.
    if (layoutParams is CoordinatorLayout.LayoutParams) {
        (layoutParams.behavior as? AppBarLayout.Behavior)?.setDragCallback(
            object : AppBarLayout.Behavior.DragCallback() {

                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return liftable
                }
            }
        )
    }
}

fun View.setFullSpan() {
    // Reads the layout params of rootView, not of this view, and marks them full span only when
    // they are StaggeredGridLayoutManager params.
    val viewHolderLayoutParams = rootView.layoutParams
    if (viewHolderLayoutParams is StaggeredGridLayoutManager.LayoutParams) {
        viewHolderLayoutParams.isFullSpan = true
    }
}

fun TextInputEditText.setOnEditorAction(action: () -> Unit) {
    setOnEditorActionListener(
        EditorActionListener(action)
    )
}

/**
 * Shows or hides the [ContentLoadingProgressBar] from its message queue.
 */
fun ContentLoadingProgressBar.setProgressBarVisible(visible: Boolean) {
    if (visible) {
        post { show() }
    } else {
        post { hide() }
    }
}

fun TabLayout.Tab.setTabTextAppearance(textAppearance: Int) {
    val tabViews = ArrayList<View>()
    // findViewsWithText matches descendants whose text contains the tab text, ignoring case, and
    // only the TextViews among them get the appearance.
    this.view.findViewsWithText(tabViews, this.text, View.FIND_VIEWS_WITH_TEXT)
    for (tabView in tabViews) {
        if (tabView is TextView) {
            val textView: TextView = tabView
            textView.setTextAppearance(textAppearance)
        }
    }
}

fun View.setFadeVisible(visible: Boolean) {
    if (visible) {
        fadeIn()
    } else {
        fadeOut()
    }
}

fun StatefulWebView.appendUserAgent() {
    val view = this
    // Prepends the app name and a fixed token to the existing user agent, so calling this twice
    // adds the prefix twice.
    view.settings.userAgentString =
        view.context.getString(R.string.app_name_clean) + "/1.3.0 " +
        view.settings.userAgentString
}
