package app.intent

import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import rating.RatingFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo
import app.viewdata.RatingAction

class RatingScreen(
    private val releaseId: String,
    private val ratingOperation: RatingAction
) : ScreenFactory<ReleaseDetailsViewModel, Any> {

    override fun create(it: ReleaseDetailsViewModel): Any {
        return RatingFragment().apply {
            navigationTransitionInfo = TransitionInfo(15)

            // ratingOperation is bound as a RatingAction value; the keys must match what
            // RatingFragment reads.
            bindArguments(
                "release_id" to releaseId,
                "rating_operation" to ratingOperation
            )
        }
    }
}
