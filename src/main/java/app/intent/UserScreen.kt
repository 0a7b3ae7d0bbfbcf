/*
 * Opens an EditUserProfileFragment for one user id, bound under "user_id", with the default
 * TransitionInfo.
 */
package app.intent

import arguments.bindArguments
import carousel.EditUserProfileFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

/**
 * userId is public, and each create call builds a new fragment from it.
 */
class UserScreen(val userId: String) : Creator<FragmentFactory, Fragment> {
    override fun create(it: FragmentFactory): Fragment {
        return EditUserProfileFragment().apply {
            bindArguments("user_id" to userId)

            navigationTransitionInfo = TransitionInfo()
        }
    }
}
