/*
 * Inflates view_release_panel into a ViewReleasePanelBinding holding the root ConstraintLayout, an
 * image button, a CoverView and a text view. The three children are checked in order, and the
 * first one not found is named in a NullPointerException.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindingutils.ViewLookup
import no.rensavo.R
import no.rensavo.databinding.ViewReleasePanelBinding

internal object ReleasePanelBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewReleasePanelBinding {
  override fun invoke(
    layoutInflater: LayoutInflater,
    child: ViewGroup?,
    child2Parent: Boolean
  ): ViewReleasePanelBinding {
    // With attachToRoot false, the view joins the parent only through the child2Parent branch
    // below.
    val view = layoutInflater.inflate(R.layout.view_release_panel, child, false)
    if (child2Parent) {
      // Requires a non-null child whenever child2Parent is true, or the !! throws.
      child!!.addView(view)
    }
    // Tracks the id of the view looked up last, for the error message
    var missingId = 2131361963
    val button = ViewLookup.findChildViewById(2131361963, view) as ImageButton?
    if (button != null) {
      missingId = 2131362085
      val cover = ViewLookup.findChildViewById(2131362085, view) as CoverView?
      if (cover != null) {
        missingId = 2131362770
        val textView = ViewLookup.findChildViewById(2131362770, view) as TextView?
        if (textView != null) {
          return ViewReleasePanelBinding(view as ConstraintLayout, button, cover, textView)
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
