package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import arguments.bindArguments
import no.rensavo.presentation.common.model.ReleaseGroupType
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import presentation.releasegroup.ReleaseGroupFragment
import ui.navigationTransitionInfo

/** Creates instances of [ReleaseGroupFragment]. */
class ReleaseGroupDetailFactory(
    /** The release group type the screen is opened with. */
    val target: ReleaseGroupType?
) : Creator<FragmentFactory, Fragment> {

    /** Creates a [ReleaseGroupFragment] for the stored release group type. */
    override fun create(host: FragmentFactory): Fragment {
        val alias = target
        val fragment = ReleaseGroupFragment()
        fragment.navigationTransitionInfo = TransitionInfo()
        fragment.bindArguments("release_group_type" to alias)
        return fragment
    }
}
