/*
 * Inflates view_download directly into the given group and builds a ViewDownloadBinding around
 * that group. It first checks the button, progress indicator and text children in order, and the
 * first one not found is named in a NullPointerException.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import bindingutils.ViewLookup
import com.google.android.material.progressindicator.CircularProgressIndicator
import no.rensavo.R
import no.rensavo.databinding.ViewDownloadBinding

internal object DownloadBindingInflater : (LayoutInflater, ViewGroup) -> ViewDownloadBinding {
  override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ViewDownloadBinding {
    // Passing a non-null root makes inflate attach the layout to viewGroup, so the lookups below
    // search viewGroup itself.
    layoutInflater.inflate(R.layout.view_download, viewGroup)
    // Tracks the id of the view looked up last, for the error message
    var missingId = 2131361941
    val button = ViewLookup.findChildViewById(2131361941, viewGroup) as ImageButton?
    if (button != null) {
      missingId = 2131362427
      val indicator = ViewLookup.findChildViewById(2131362427, viewGroup) as CircularProgressIndicator?
      if (indicator != null) {
        missingId = 2131362715
        val textView = ViewLookup.findChildViewById(2131362715, viewGroup) as TextView?
        if (textView != null) {
          return ViewDownloadBinding(viewGroup, button, indicator, textView)
        }
      }
    }
    val resourceName = viewGroup.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
