package app.intent

import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import app.reader2.ReaderFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo
import app.viewdata.ReaderInitialPosition

class ReleasePositionScreen(
    private val releaseId: String,
    private val initialPosition: ReaderInitialPosition?
) : ScreenFactory<ReleaseDetailsViewModel, Any> {
    override fun create(it: ReleaseDetailsViewModel): Any {
        return ReaderFragment().apply {
            navigationTransitionInfo = TransitionInfo(15)
            // initialPosition may be null and is bound as is; the keys must match what
            // ReaderFragment reads.
            bindArguments(
                "release_id" to releaseId,
                "initial_position" to initialPosition
            )
        }
    }

}
