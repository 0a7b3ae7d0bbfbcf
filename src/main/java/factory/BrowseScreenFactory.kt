package factory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.browse.BrowseFragment
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

/** Root screen of the Browse tab: a new BrowseFragment, shown without animation. */
class BrowseScreenFactory : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment =
        BrowseFragment().apply { navigationTransitionInfo = TransitionInfo(0, 0, 0, 0) }
}
