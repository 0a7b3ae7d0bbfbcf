/*
 * Builds the account linking screen with a default TransitionInfo. It also implements a session
 * event callback and a player listener event, and both of these do nothing.
 */
package app.screens

import accountlinking.AccountLinkingFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.google.android.exoplayer2.Player.Listener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import session.SessionEvents
import ui.navigationTransitionInfo

class PlaylistScreenFactory : ListenerRegistry.Event<PlaybackListener>, SessionEvents.Callback, Creator<FragmentFactory, Fragment> {
    /**
     * Session events are accepted and ignored; the class keeps no state that they could change.
     */
    override fun onEvent() {}

    override fun create(host: FragmentFactory): Fragment {
        val transition = TransitionInfo()
        val fragment = AccountLinkingFragment()
        fragment.navigationTransitionInfo = transition
        return fragment
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
