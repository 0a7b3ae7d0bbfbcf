/*
 * Creates a NorleRelFragment with the default TransitionInfo and passes norleRelId as its only
 * argument.
 */
package app.intent

import arguments.bindArguments
import norlerel.NorleRelFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class NorleRelScreen(private val norleRelId: String): Creator<FragmentFactory, Fragment> {

    /**
     * Each call returns a new fragment, and the FragmentFactory parameter is not used.
     */
    override fun create(it: FragmentFactory): Fragment {
        return NorleRelFragment().apply {
            navigationTransitionInfo = TransitionInfo()
            // The "banner_group_id" key must match what NorleRelFragment reads.
            bindArguments("banner_group_id" to norleRelId)
        }
    }
}
