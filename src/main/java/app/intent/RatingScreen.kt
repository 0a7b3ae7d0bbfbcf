/*
 * Opens a RatingFragment for one release along with the RatingAction to carry out. Both are bound
 * under "release_id" and "rating_operation", next to the default TransitionInfo.
 */
package app.intent

import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import rating.RatingFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo
import app.viewdata.RatingAction

class RatingScreen(
    private val releaseId: String,
    private val ratingOperation: RatingAction
) : Creator<FragmentFactory, Fragment> {

    override fun create(it: FragmentFactory): Fragment {
        return RatingFragment().apply {
            navigationTransitionInfo = TransitionInfo()

            // Neither value is checked here, so both are bound exactly as the caller built the
            // screen.
            bindArguments(
                "release_id" to releaseId,
                "rating_operation" to ratingOperation
            )
        }
    }
}
