package factory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.search.SearchFragment
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

/** Root screen of the Search tab: a new SearchFragment, shown without animation. */
class SearchScreenFactory : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment =
        SearchFragment().apply { navigationTransitionInfo = TransitionInfo(0, 0, 0, 0) }
}
