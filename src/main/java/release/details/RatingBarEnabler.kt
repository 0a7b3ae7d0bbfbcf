/*
 * Turns the rating bar back on at every rating change, whatever the previous or current count.
 */
package release.details

import com.whinc.widget.ratingbar.RatingBar
import ui.binding.FragmentReleaseDetailsBinding

class RatingBarEnabler(private val binding: FragmentReleaseDetailsBinding) : RatingBar.OnRatingChangeListener {

    override fun onChange(view: RatingBar, preCount: Int, curCount: Int) {
        binding.ratingBar.isEnabled = true
    }
}
