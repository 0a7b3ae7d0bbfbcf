/*
 * Handles a click by asking the fragment's view-model router to navigate back.
 */
package release.details

import android.view.View

class ActionClickListener(
    private val fragment: ReleaseDetailsFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.viewModel.router.navigateBack()
    }
}
