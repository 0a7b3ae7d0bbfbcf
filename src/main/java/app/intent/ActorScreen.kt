package app.intent

import app.actor.ActorFragment
import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

/**
 * Each create call builds a new ActorFragment.
 */
class ActorScreen(val actorId: String): ScreenFactory<ReleaseDetailsViewModel, Any> {
    override fun create(it: ReleaseDetailsViewModel): Any {
        return ActorFragment().apply {
            navigationTransitionInfo = TransitionInfo(15)
            // The "actor_id" key must match the one ActorFragment reads.
            bindArguments("actor_id" to actorId)
        }
    }
}
