package app.screens

import accountlinking.AccountLinkingFragment
import fragments.FragmentHost
import media.ListenerRegistry
import navigation.ScreenCreator
import navigation.transition.TransitionInfo
import session.SessionEvents
import ui.FragmentExtensions

class PlaylistScreenFactory : ListenerRegistry.Event<PlaybackListener>, SessionEvents.Callback, ScreenCreator<FragmentHost, Any> {
    /**
     * Session events are ignored.
     */
    override fun onEvent() {}

    /**
     * Builds a new fragment on every call; the host argument is not read.
     */
    override fun create(host: FragmentHost): Any {
        val transition = TransitionInfo(15)
        val fragment = AccountLinkingFragment()
        FragmentExtensions.setTransition(fragment, transition)
        return fragment
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
