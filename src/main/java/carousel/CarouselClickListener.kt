/*
 * Forwards every click to the router of the fragment's view model; the clicked view itself is
 * ignored.
 */
package carousel

import android.view.View

class CarouselClickListener(
    private val fragment: EditUserProfileFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.viewModel.router.handleClick()
    }
}
