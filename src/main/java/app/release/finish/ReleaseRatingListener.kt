package app.release.finish

import com.whinc.widget.ratingbar.RatingBar
import no.rensavo.presentation.common.view.setFadeVisible
import ui.binding.ReleaseFinishBinding

class ReleaseRatingListener(
    private val binding: ReleaseFinishBinding
) : RatingBar.a_2 {

    /**
     * Runs when the rating bar fires its callback, fading in the hint, review field and send
     * button together.
     */
    override fun a() {
        binding.tvReleaseFinishRatingHint.setFadeVisible(true)
        binding.etRatingReview.setFadeVisible(true)
        binding.btSendRating.setFadeVisible(true)
    }
}
