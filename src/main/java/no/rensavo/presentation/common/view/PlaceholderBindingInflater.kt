/*
 * Inflates view_placeholder into a ViewPlaceholderBinding that holds its root LinearLayout, an
 * image and two text views. The children are checked in order, and the first one not found is
 * named in a NullPointerException.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bindingutils.ViewLookup
import no.rensavo.R
import ui.binding.ViewPlaceholderBinding

internal object PlaceholderBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewPlaceholderBinding {
  override fun invoke(
    layoutInflater: LayoutInflater,
    child: ViewGroup?,
    child2Parent: Boolean
  ): ViewPlaceholderBinding {
    // With attachToRoot false, the parent only supplies layout params, and child2Parent decides
    // attaching below.
    val view = layoutInflater.inflate(R.layout.view_placeholder, child, false)
    if (child2Parent) {
      // child must be non-null when child2Parent is true; otherwise the !! throws a
      // NullPointerException before any lookup runs.
      child!!.addView(view)
    }
    // Tracks the id of the view looked up last, for the error message
    var missingId = 2131362257
    val imageView = ViewLookup.findChildViewById(2131362257, view) as ImageView?
    if (imageView != null) {
      missingId = 2131362743
      val firstText = ViewLookup.findChildViewById(2131362743, view) as TextView?
      if (firstText != null) {
        missingId = 2131362744
        val secondText = ViewLookup.findChildViewById(2131362744, view) as TextView?
        if (secondText != null) {
          return ViewPlaceholderBinding(view as LinearLayout, imageView, firstText, secondText)
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
