/*
 * Creates a ReleaseGroupFragment for one release group id, with the default TransitionInfo.
 */
package app.intent

import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import presentation.releasegroup.ReleaseGroupFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class ReleaseGroupScreen(private val releaseGroupId: String): Creator<FragmentFactory, Fragment> {

    override fun create(it: FragmentFactory): Fragment {
        return ReleaseGroupFragment().apply {
            navigationTransitionInfo = TransitionInfo()
            // The id goes under "release_group_id". Each create call builds a new fragment, so one
            // screen object can be opened more than once.
            bindArguments("release_group_id" to releaseGroupId)
        }
    }
}
