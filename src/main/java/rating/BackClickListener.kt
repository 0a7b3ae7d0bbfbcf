/*
 * Forwards any click on the view to the fragment's view model navigateBack.
 */
package rating

import android.view.View

internal class BackClickListener(private val fragment: RatingFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.navigateBack()
    }
}
