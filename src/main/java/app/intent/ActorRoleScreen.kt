/*
 * Builds the actor list screen for one release and role. Each create call makes a new
 * ActorsFragment, sets the default TransitionInfo and binds the release id and the ActorRole under
 * fixed argument keys.
 */
package app.intent

import app.actors.ActorsFragment
import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import media.ActorRole
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class ActorRoleScreen(private val releaseId: String, private val actorRole: ActorRole) : Creator<FragmentFactory, Fragment> {
    override fun create(it: FragmentFactory): Fragment {
        return ActorsFragment().apply {
            navigationTransitionInfo = TransitionInfo()
            // Both values come straight from the constructor and are not checked, so an empty
            // releaseId is bound as is.
            bindArguments(
                "release_id" to releaseId,
                "actor_role" to actorRole
            )
        }
    }
}
