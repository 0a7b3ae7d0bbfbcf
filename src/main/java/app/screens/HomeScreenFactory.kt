/*
 * Builds the login screen and acts as a player listener event that reports nothing.
 */
package app.screens

import app.login.LoginFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.google.android.exoplayer2.Player.Listener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class HomeScreenFactory : ListenerRegistry.Event<PlaybackListener>, Creator<FragmentFactory, Fragment> {
    override fun create(host: FragmentFactory): Fragment {
        // Only enter is set to 0, and every other TransitionInfo parameter keeps its default. The
        // my-books screens instead set all four values to 0.
        val transition = TransitionInfo(enter = 0)
        val fragment = LoginFragment()
        // The transition is attached after construction, so each new fragment gets its own
        // TransitionInfo.
        fragment.navigationTransitionInfo = transition
        return fragment
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
