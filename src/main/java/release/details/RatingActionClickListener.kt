package release.details

import android.view.View

/**
 * Click on the rating block of the details page; action 0 opens the user's rating for editing,
 * action 1 the ratings list of the release.
 */
class RatingActionClickListener(
    private val owner: ReleaseDetailsFragment2,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (action == 0) owner.viewModel.editRate()
        if (action == 1) owner.viewModel.openRatings()
    }
}
