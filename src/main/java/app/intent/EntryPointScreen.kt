/*
 * Builds a ManageProfilesFragment with the entry point and screen mode bound as arguments. The
 * transition depends on the entry point and is chosen before the fragment is made.
 */
package app.intent

import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import profile.list.EntryPoint
import profile.list.ManageProfilesFragment
import profile.list.ScreenMode
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class EntryPointScreen(
    private val entryPoint: EntryPoint,
    private val screenMode: ScreenMode
) : Creator<FragmentFactory, Fragment> {

    override fun create(it: FragmentFactory): Fragment {
        // Only EntryPoint.ROOT gets a TransitionInfo with all four values set to zero. Every other
        // entry point gets the default TransitionInfo that the other screens in this package use.
        val transition = if (entryPoint == EntryPoint.ROOT) TransitionInfo(0, 0, 0, 0) else TransitionInfo()

        return ManageProfilesFragment().apply {
            bindArguments(
                "entry_point" to entryPoint,
                "screen_mode" to screenMode
            )

            navigationTransitionInfo = transition
        }
    }
}
