/*
 * Creates a ReleaseTocFragment for one release id, with the default TransitionInfo.
 */
package app.intent

import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import app.release.toc.ReleaseTocFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class ReleaseScreen(
    private val releaseId: String
) : Creator<FragmentFactory, Fragment> {

    override fun create(it: FragmentFactory): Fragment {
        // The transition is built before the fragment and assigned inside apply. The result is the
        // same as for screens that build it inline.
        val transition = TransitionInfo()
        
        return ReleaseTocFragment().apply {
            navigationTransitionInfo = transition

            bindArguments("release_id" to releaseId)
        }
    }

}
