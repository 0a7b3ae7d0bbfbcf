package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import no.rensavo.R
import ui.navigationTransitionInfo

/**
 * Navigator of one sub-nav container: shows the tab's screens in the container's own frame
 * (R.id.containerFragment), with the animations a screen carries in its arguments.
 */
class NavigationHelper(
    activity: FragmentActivity,
    fragmentManager: FragmentManager,
) : AppNavigator(activity, R.id.containerFragment, fragmentManager) {

    override fun setupFragmentTransaction(
        screen: FragmentScreen,
        transaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment,
    ) {
        nextFragment.navigationTransitionInfo?.let {
            transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
        }
    }
}
