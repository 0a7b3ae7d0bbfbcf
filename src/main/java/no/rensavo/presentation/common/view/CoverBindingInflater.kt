/*
 * Inflates the cover layout into the given parent and binds its cover image, using the parent as
 * the binding root. If the image is absent, it throws with that view's resource name.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import binding.ChildViewFinder
import no.rensavo.R
import no.rensavo.databinding.ViewCoverBinding

class CoverBindingInflater : (LayoutInflater, ViewGroup) -> ViewCoverBinding {

    companion object {
        val inflater = CoverBindingInflater()
    }

    override fun invoke(inflater: LayoutInflater, view: ViewGroup): ViewCoverBinding {
        inflater.inflate(2131558622, view)
        val viewId = R.id.iv_cover
        val coverImage = ChildViewFinder.findChildView(viewId, view)
        as ImageView?
        if (coverImage == null) {
            val missingId: String = view.resources.getResourceName(viewId)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        return ViewCoverBinding(view, coverImage)
    }

}
