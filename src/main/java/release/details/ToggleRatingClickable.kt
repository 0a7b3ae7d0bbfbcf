/*
 * Switches the rating label and rating view between two states: a clickable one, with an end
 * drawable and click listeners, and a plain one with both cleared.
 */
package release.details

import app.crashlytics.nativebridge.ViewUtils
import no.rensavo.R

internal class ToggleRatingClickable(private val receiver: ReleaseDetailsFragment) :
    Function1<Boolean, kotlin.Unit> {

    override fun invoke(isClickable: Boolean) {
        val binding = receiver.binding ?: return

        val ratingView = binding.ratingView
        val ratingLabel = binding.ratingLabel

        if (isClickable) {
            // The four arguments are the left, top, right and bottom drawable resources, and 0
            // means no drawable, so only the right side gets an icon.
            ratingLabel.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_language_24,
                0
            )
            ViewUtils.setOnClick(ratingLabel, TextClickListener(receiver, 0))
            ViewUtils.setOnClick(ratingView, RatingClickListener(receiver))
        } else {
            ratingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            ratingLabel.setOnClickListener(null)
            ratingView.setOnClickListener(null)
        }
    }
}
