/*
 * Builds the sectioned my-books screen with a TransitionInfo whose four values are all 0, and acts
 * as a player listener event that reports nothing. A static string helper sits alongside it and is
 * not used by create.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.google.android.exoplayer2.Player.Listener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import mybooks.MyBooksSectionedFragment
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class ExploreScreenFactory : ListenerRegistry.Event<PlaybackListener>, Creator<FragmentFactory, Fragment> {
    companion object {
        @JvmStatic
        fun concat(first: String, second: String?, third: String?, fourth: String?): String {
            // Null parts become the text null, so concat("a", null, "b", "c") returns "anullbc".
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }
    }

    /**
     * Each call returns a new fragment, and nothing is cached between calls.
     */
    override fun create(host: FragmentFactory): Fragment {
        val transition = TransitionInfo(0, 0, 0, 0)
        val fragment = MyBooksSectionedFragment()
        fragment.navigationTransitionInfo = transition
        return fragment
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
