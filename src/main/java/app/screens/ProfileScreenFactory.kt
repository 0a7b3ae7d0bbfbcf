/*
 * Builds the expanded my-books screen with a TransitionInfo whose four values are all 0, and acts
 * as a player listener event that reports nothing. A static hash helper sits alongside it.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.google.android.exoplayer2.Player.Listener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import mybooks.MyBooksExpandedFragment
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class ProfileScreenFactory : ListenerRegistry.Event<PlaybackListener>, Creator<FragmentFactory, Fragment> {
    companion object {
        @JvmStatic
        fun combineHash(value: Int, multiplier: Int, flag: Boolean): Int {
            // Boolean.hashCode is 1231 for true and 1237 for false, so combineHash(1, 31, true) is
            // (1231 + 1) * 31 = 38192. Int overflow wraps without error.
            return (flag.hashCode() + value) * multiplier
        }
    }

    override fun create(host: FragmentFactory): Fragment {
        val transition = TransitionInfo(0, 0, 0, 0)
        val fragment = MyBooksExpandedFragment()
        fragment.navigationTransitionInfo = transition
        return fragment
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
