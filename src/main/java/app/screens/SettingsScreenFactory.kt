package app.screens

import app.onboarding.OnboardingFragment
import fragments.FragmentHost
import media.ListenerRegistry
import navigation.ScreenCreator
import navigation.transition.TransitionInfo
import ui.FragmentExtensions

class SettingsScreenFactory : ListenerRegistry.Event<PlaybackListener>, ScreenCreator<FragmentHost, Any> {
    /**
     * Builds a new fragment on every call and ignores host; the transition is attached before the
     * fragment is returned.
     */
    override fun create(host: FragmentHost): Any {
        val transition = TransitionInfo(14)
        val fragment = OnboardingFragment()
        FragmentExtensions.setTransition(fragment, transition)
        return fragment
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
