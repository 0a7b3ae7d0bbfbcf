package app.intent

import app.actors.ActorsFragment
import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import media.ActorRole
import navigation.ScreenFactory
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class ActorRoleScreen(private val releaseId: String, private val actorRole: ActorRole) : ScreenFactory<ReleaseDetailsViewModel, Any> {
    override fun create(it: ReleaseDetailsViewModel): Any {
        return ActorsFragment().apply {
            navigationTransitionInfo = TransitionInfo(15)
            // ActorsFragment gets both values and must read "release_id" and "actor_role".
            bindArguments(
                "release_id" to releaseId,
                "actor_role" to actorRole
            )
        }
    }
}
