package app.intent

import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import presentation.releasegroup.ReleaseGroupFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class ReleaseGroupScreen(private val releaseGroupId: String): ScreenFactory<ReleaseDetailsViewModel, Any> {

    override fun create(it: ReleaseDetailsViewModel): Any {
        return ReleaseGroupFragment().apply {
            navigationTransitionInfo = TransitionInfo(15)
            // The "release_group_id" key must match what ReleaseGroupFragment reads.
            bindArguments("release_group_id" to releaseGroupId)
        }
    }
}
