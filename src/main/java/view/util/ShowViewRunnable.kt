/*
 * When run, makes the given view visible.
 */
package view.util

import android.view.View
import app.crashlytics.nativebridge.ViewUtils

class ShowViewRunnable(private val view: View) : Runnable {
    override fun run() {
        ViewUtils.setVisible(view, true)
    }
}
