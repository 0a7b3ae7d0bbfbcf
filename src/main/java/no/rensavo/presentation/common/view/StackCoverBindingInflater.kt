/*
 * Inflates view_stack_cover and returns a ViewStackCoverBinding holding the root ConstraintLayout,
 * three CoverViews and a placeholder icon. Children are looked up in order; the first one missing
 * stops the lookup, and its resource name goes into a NullPointerException.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import bindingutils.ViewLookup
import no.rensavo.R
import no.rensavo.databinding.ViewStackCoverBinding

internal object StackCoverBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewStackCoverBinding {
  override fun invoke(
    layoutInflater: LayoutInflater,
    child: ViewGroup?,
    child2Parent: Boolean
  ): ViewStackCoverBinding {
    // With attachToRoot false, the parent only supplies layout params, and child2Parent decides
    // attaching.
    val view = layoutInflater.inflate(R.layout.view_stack_cover, child, false)
    if (child2Parent) {
      // child must be non-null when child2Parent is true, or the !! throws.
      child!!.addView(view)
    }
    // Tracks the id of the view looked up last, for the error message
    var missingId = 2131362081
    val firstCover = ViewLookup.findChildViewById(2131362081, view) as CoverView?
    if (firstCover != null) {
      missingId = 2131362083
      val secondCover = ViewLookup.findChildViewById(2131362083, view) as CoverView?
      if (secondCover != null) {
        missingId = 2131362084
        val thirdCover = ViewLookup.findChildViewById(2131362084, view) as CoverView?
        if (thirdCover != null) {
          missingId = 2131362258
          val placeholderIcon = ViewLookup.findChildViewById(2131362258, view) as ImageView?
          if (placeholderIcon != null) {
            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return ViewStackCoverBinding(view as ConstraintLayout, firstCover, secondCover, thirdCover, placeholderIcon)
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
