/*
 * Inflates view_bt_play into a ViewBtPlayBinding and checks its image and text children in order.
 * The first child that is missing is named by its resource name in a NullPointerException.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bindingutils.ViewLookup
import no.rensavo.R
import ui.binding.ViewBtPlayBinding

internal object BtPlayBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewBtPlayBinding {
  override fun invoke(
    layoutInflater: LayoutInflater,
    child: ViewGroup?,
    child2Parent: Boolean
  ): ViewBtPlayBinding {
    // With attachToRoot false, the parent only supplies layout params, and attaching is left to
    // the child2Parent branch below.
    val view = layoutInflater.inflate(R.layout.view_bt_play, child, false)
    if (child2Parent) {
      // child must be non-null whenever child2Parent is true, otherwise the !! throws.
      child!!.addView(view)
    }
    // Tracks the id of the view looked up last, for the error message
    var missingId = 2131362259
    val imageView = ViewLookup.findChildViewById(2131362259, view) as ImageView?
    if (imageView != null) {
      missingId = 2131362745
      val textView = ViewLookup.findChildViewById(2131362745, view) as TextView?
      if (textView != null) {
        return ViewBtPlayBinding(view as LinearLayout, imageView, textView)
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
