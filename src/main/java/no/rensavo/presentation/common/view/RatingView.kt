/*
 * Fills a row of star images from a float rating by setting each star's ClipDrawable level. Every
 * child inflated from view_rating must be an ImageView whose drawable is a ClipDrawable, or the
 * casts in setRating throw.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import no.rensavo.R

class RatingView(
    context: Context,
    attributes: AttributeSet?
) : LinearLayout(context, attributes, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_rating, this, true)
    }

    fun setRating(rating: Float) {
        // Ratings above 5 are capped at 5. A negative rating matches no branch below, so every
        // star is left empty.
        val ratingCpy = when (rating > 5) {
            true -> 5f
            false -> rating
        }

        val intRating = ratingCpy.toInt()

        // Example: a rating of 3.5 fills stars 0 to 2 at level 10000, sets star 3 to 5000 and
        // leaves the rest at 0. ClipDrawable levels run from 0, hidden, to 10000, fully shown.
        children.forEachIndexed { index, view ->
            val layer = (view as ImageView).drawable as ClipDrawable
            when {
                index + 1 <= intRating -> {
                    layer.level = 10000
                }

                index == intRating -> {
                    layer.level = (10000 * (ratingCpy - intRating)).toInt()
                }

                else -> {
                    layer.level = 0
                }
            }
        }
    }
}
