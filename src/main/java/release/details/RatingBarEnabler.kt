package release.details

import com.whinc.widget.ratingbar.RatingBar
import ui.binding.FragmentReleaseDetailsBinding

class RatingBarEnabler(private val binding: FragmentReleaseDetailsBinding) : RatingBar.a_2 {

    /**
     * This only ever enables the bar and never disables it.
     */
    override fun a() {
        binding.ratingBar.isEnabled = true
    }
}
