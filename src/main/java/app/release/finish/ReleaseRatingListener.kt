/*
 * Fades in the rating hint, review field and send button on any rating change, whatever the
 * previous and current counts are.
 */
package app.release.finish

import com.whinc.widget.ratingbar.RatingBar
import no.rensavo.presentation.common.view.setFadeVisible
import no.rensavo.databinding.FragmentReleaseFinishBinding

class ReleaseRatingListener(
    private val binding: FragmentReleaseFinishBinding
) : RatingBar.OnRatingChangeListener {

    override fun onChange(view: RatingBar, preCount: Int, curCount: Int) {
        binding.tvReleaseFinishRatingHint.setFadeVisible(true)
        binding.etRatingReview.setFadeVisible(true)
        binding.btSendRating.setFadeVisible(true)
    }
}
