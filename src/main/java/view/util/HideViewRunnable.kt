/*
 * Hides the view, then restores full opacity so that a later show starts opaque.
 */
package view.util

import android.view.View
import app.crashlytics.nativebridge.ViewUtils

class HideViewRunnable(private val view: View) : Runnable {
    override fun run() {
        ViewUtils.setGone(view)
        view.alpha = 1f
    }
}
