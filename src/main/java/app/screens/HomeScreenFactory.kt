package app.screens

import app.login.LoginFragment
import fragments.FragmentHost
import media.ListenerRegistry
import navigation.ScreenCreator
import navigation.transition.TransitionInfo
import ui.FragmentExtensions

class HomeScreenFactory : ListenerRegistry.Event<PlaybackListener>, ScreenCreator<FragmentHost, Any> {
    /**
     * Builds a new fragment on every call and ignores host; the transition is attached before the
     * fragment is returned.
     */
    override fun create(host: FragmentHost): Any {
        val transition = TransitionInfo(14)
        val fragment = LoginFragment()
        FragmentExtensions.setTransition(fragment, transition)
        return fragment
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
