/*
 * Inflates view_release_filter and returns a ViewReleaseFilterBinding with the root
 * ConstraintLayout, a BeatTabLayout and a text view. Three children are checked in order,
 * including one the binding does not keep, and the first one missing is named in a
 * NullPointerException.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import bindingutils.ViewLookup
import com.google.android.material.textview.MaterialTextView
import no.rensavo.R
import no.rensavo.databinding.ViewReleaseFilterBinding

internal object ReleaseFilterBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewReleaseFilterBinding {
  override fun invoke(
    layoutInflater: LayoutInflater,
    child: ViewGroup?,
    child2Parent: Boolean
  ): ViewReleaseFilterBinding {
    // attachToRoot false leaves attaching to the child2Parent check below.
    val view = layoutInflater.inflate(R.layout.view_release_filter, child, false)
    if (child2Parent) {
      // child must be non-null when child2Parent is true, or the !! throws.
      child!!.addView(view)
    }
    // Tracks the id of the view looked up last, for the error message
    var missingId = 2131362113
    // This view is only required to be present, the binding does not hold it
    if (ViewLookup.findChildViewById(2131362113, view) != null) {
      missingId = 2131362650
      val tabLayout = ViewLookup.findChildViewById(2131362650, view) as BeatTabLayout?
      if (tabLayout != null) {
        missingId = 2131362779
        val textView = ViewLookup.findChildViewById(2131362779, view) as MaterialTextView?
        if (textView != null) {
          // The root cast throws if the layout root is not a ConstraintLayout.
          return ViewReleaseFilterBinding(view as ConstraintLayout, tabLayout, textView)
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
