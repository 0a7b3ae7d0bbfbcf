package views

import android.view.View
import app.crashlytics.nativebridge.ViewUtils

/** Shows the view, or hides it (gone). */
fun View.visible(visible: Boolean) = ViewUtils.setVisible(this, visible)
