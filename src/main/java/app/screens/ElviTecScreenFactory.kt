/*
 * Builds the ElviTec screen for navigation: each create call returns a new ElviTecFragment
 * carrying a default TransitionInfo for its navigation transition.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.elvitec.ElviTecFragment
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class ElviTecScreenFactory : Creator<FragmentFactory, Fragment> {
    override fun create(host: FragmentFactory): Fragment {
        val fragment = ElviTecFragment()
        fragment.navigationTransitionInfo = TransitionInfo()
        return fragment
    }
}
