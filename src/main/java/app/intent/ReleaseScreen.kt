package app.intent

import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import app.release.toc.ReleaseTocFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class ReleaseScreen(
    private val releaseId: String
) : ScreenFactory<ReleaseDetailsViewModel, Any> {

    override fun create(it: ReleaseDetailsViewModel): Any {
        val transition = TransitionInfo(15)
        
        return ReleaseTocFragment().apply {
            navigationTransitionInfo = transition

            // This is the same "release_id" key the other release screens use; ReleaseTocFragment
            // must read that name.
            bindArguments("release_id" to releaseId)
        }
    }

}
