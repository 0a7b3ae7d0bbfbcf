/*
 * Inflates view_profile_avatar directly into the given group and returns a
 * ViewProfileAvatarBinding rooted at that group, holding three images and a text view. Each child
 * is looked up in order; the first one missing ends the search, and its resource name goes into a
 * NullPointerException.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import bindingutils.ViewLookup
import com.google.android.material.textview.MaterialTextView
import no.rensavo.R
import ui.binding.ViewProfileAvatarBinding

internal object ProfileAvatarBindingInflater : (LayoutInflater, ViewGroup) -> ViewProfileAvatarBinding {
  override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ViewProfileAvatarBinding {
    // The non-null root attaches the layout to viewGroup, which is why every lookup below searches
    // viewGroup rather than the inflated view.
    layoutInflater.inflate(R.layout.view_profile_avatar, viewGroup)
    // Tracks the id of the view looked up last, for the error message
    var missingId = 2131362240
    val firstImage = ViewLookup.findChildViewById(2131362240, viewGroup) as ImageView?
    if (firstImage != null) {
      missingId = 2131362243
      val secondImage = ViewLookup.findChildViewById(2131362243, viewGroup) as ImageView?
      if (secondImage != null) {
        missingId = 2131362260
        val thirdImage = ViewLookup.findChildViewById(2131362260, viewGroup) as ImageView?
        if (thirdImage != null) {
          missingId = 2131362749
          val textView = ViewLookup.findChildViewById(2131362749, viewGroup) as MaterialTextView?
          if (textView != null) {
            return ViewProfileAvatarBinding(viewGroup, firstImage, secondImage, thirdImage, textView)
          }
        }
      }
    }
    val resourceName = viewGroup.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
