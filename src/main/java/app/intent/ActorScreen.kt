/*
 * Creates an ActorFragment for one actor id, setting the default TransitionInfo and binding the id
 * under "actor_id".
 */
package app.intent

import app.actor.ActorFragment
import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

/**
 * actorId is public, so callers can read which actor a screen targets.
 */
class ActorScreen(val actorId: String): Creator<FragmentFactory, Fragment> {
    override fun create(it: FragmentFactory): Fragment {
        return ActorFragment().apply {
            navigationTransitionInfo = TransitionInfo()
            bindArguments("actor_id" to actorId)
        }
    }
}
