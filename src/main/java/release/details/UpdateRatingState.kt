/*
 * Switches the screen between rating input when the rating is null and the user's stored rating
 * and note when one exists.
 */
package release.details

import androidx.core.view.isVisible
import app.media.model.Rating

internal class UpdateRatingState(private val receiver: ReleaseDetailsFragment2) :
    Function1<Rating?, kotlin.Unit> {

    override fun invoke(rating: Rating?) {
        val binding = receiver.binding ?: return

        if (rating == null) {
            receiver.setRatingInputVisibility(true)
            receiver.setUserRatingVisibility(false)
        } else {
            receiver.setUserRatingVisibility(true)
            receiver.setRatingInputVisibility(false)

            binding.ratingViewUser.setCount(rating.value)

            val noteView = binding.tvRatingNote
            noteView.text = rating.note
            // The note view is hidden for a null, empty or whitespace-only note, so a note made
            // only of spaces stays hidden.
            noteView.isVisible = !rating.note.isNullOrBlank()
        }
    }
}
