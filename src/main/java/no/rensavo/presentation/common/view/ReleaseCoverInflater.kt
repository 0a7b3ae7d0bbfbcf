/*
 * Builds a ViewReleaseCoverBinding by hand. It inflates the cover layout, optionally attaches it,
 * then looks up two images and two texts in a fixed nested order. missingId always holds the id of
 * the lookup in progress, so the thrown error names the first child that was not found.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.ViewReleaseCoverBinding
import androidx.viewbinding.ViewBindings
import no.rensavo.R

/**
 * Inflates the release cover layout and binds its child views, failing when one of them is missing.
 */
object ReleaseCoverInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewReleaseCoverBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ViewReleaseCoverBinding {
        // Inflating with attachToParent false returns the layout root itself rather than the
        // parent. The root is then added separately, and the !! throws if attaching is requested
        // with a null parent.
        val root = inflater.inflate(R.layout.view_release_cover, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // The cast throws if the layout's root is not a ConstraintLayout. This same object fills
        // both of the first two binding arguments.
        val layout = root as ConstraintLayout
        // Set before each lookup so that, on failure, it names the view being searched for.
        var missingId = 2131362246
        // Each lookup runs only after the previous one found its view. A null at any step skips
        // straight to the throw below.
        val firstImage = ViewBindings.findChildViewById<android.view.View>(root, 2131362246) as ImageView?
        if (firstImage != null) {
            missingId = 2131362249
            val secondImage = ViewBindings.findChildViewById<android.view.View>(root, 2131362249) as ImageView?
            if (secondImage != null) {
                missingId = 2131362709
                val firstText = ViewBindings.findChildViewById<android.view.View>(root, 2131362709) as TextView?
                if (firstText != null) {
                    missingId = 2131362710
                    val secondText = ViewBindings.findChildViewById<android.view.View>(root, 2131362710) as TextView?
                    if (secondText != null) {
                        return ViewReleaseCoverBinding(
                            layout,
                            layout,
                            firstImage,
                            secondImage,
                            firstText,
                            secondText
                        )
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
