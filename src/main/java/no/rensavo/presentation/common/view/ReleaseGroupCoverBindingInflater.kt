/*
 * Inflates view_release_group_cover and returns a ViewReleaseGroupCoverBinding holding the root
 * FrameLayout, an inner FrameLayout and three CoverViews. Children are looked up in order; the
 * first one missing stops the lookup and is named by resource name in a NullPointerException.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import bindingutils.ViewLookup
import no.rensavo.R
import no.rensavo.databinding.ViewReleaseGroupCoverBinding

internal object ReleaseGroupCoverBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewReleaseGroupCoverBinding {
  override fun invoke(
    layoutInflater: LayoutInflater,
    child: ViewGroup?,
    child2Parent: Boolean
  ): ViewReleaseGroupCoverBinding {
    // With attachToRoot false, the parent only supplies layout params, and child2Parent decides
    // attaching below.
    val view = layoutInflater.inflate(R.layout.view_release_group_cover, child, false)
    if (child2Parent) {
      // child must be non-null when child2Parent is true, otherwise the !! throws.
      child!!.addView(view)
    }
    // Tracks the id of the view looked up last, for the error message
    var missingId = 2131362043
    val frameLayout = ViewLookup.findChildViewById(2131362043, view) as FrameLayout?
    if (frameLayout != null) {
      missingId = 2131362081
      val firstCover = ViewLookup.findChildViewById(2131362081, view) as CoverView?
      if (firstCover != null) {
        missingId = 2131362083
        val secondCover = ViewLookup.findChildViewById(2131362083, view) as CoverView?
        if (secondCover != null) {
          missingId = 2131362086
          val thirdCover = ViewLookup.findChildViewById(2131362086, view) as CoverView?
          if (thirdCover != null) {
            return ViewReleaseGroupCoverBinding(view as FrameLayout, frameLayout, firstCover, secondCover, thirdCover)
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
