package app.intent

import arguments.bindArguments
import norlerel.NorleRelFragment
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class NorleRelScreen(private val norleRelId: String): ScreenFactory<ReleaseDetailsViewModel, Any> {

    override fun create(it: ReleaseDetailsViewModel): Any {
        return NorleRelFragment().apply {
            navigationTransitionInfo = TransitionInfo(15)
            // The "banner_group_id" key must match what NorleRelFragment reads.
            bindArguments("banner_group_id" to norleRelId)
        }
    }
}
