package screens

import addUserProfile.AddProfileFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

/** Creates the screen that adds a profile to the account. */
class AddUserProfileScreen : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment =
        AddProfileFragment().apply { navigationTransitionInfo = TransitionInfo() }
}
