/*
 * Extends the Cicerone AppNavigator on the activity's R.id.container. Forward navigation skips a
 * screen that already shows the requested state, and fragment transactions use per-fragment
 * animations.
 */
package app.navigation3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.home.HomeFragment
import app.intent.ScreenStateProvider
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import navigation.transition.TransitionInfo
import no.rensavo.R
import ui.common.BaseFragment

open class ContainerNavigator(
    activity: FragmentActivity,
    fragmentManager: FragmentManager
) : AppNavigator(activity, R.id.container, fragmentManager) {

    /** Home, with its tabs, is the screen on top. */
    fun showsTabs() = fragmentManager.findFragmentById(R.id.container) is HomeFragment

    /**
     * Activity screens skip the state check and go straight to the base navigator.
     */
    override fun forward(command: Forward) {
        val screen = command.screen
        if (screen is ActivityScreen) {
            super.forward(command)
            return
        }

        // Every non-activity screen must implement ScreenStateProvider; any other screen makes
        // this cast throw ClassCastException.
        screen as ScreenStateProvider
        // Skip forwarding when the resumed destination already shows the same state
        val currentDestination = fragmentManager.fragments.firstOrNull { it.isResumed }
        // Example: if the resumed fragment has stateKey K and the new screen also has K, the
        // forward is dropped; when both keys are null nothing is skipped.
        if (currentDestination is ScreenStateProvider && currentDestination.stateKey() == screen.stateKey()
            && screen.stateKey() != null) {
            return
        }
        super.forward(command)
    }

    override fun setupFragmentTransaction(
        screen: FragmentScreen,
        transaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment
    ) {
        // Base setup runs first, so the custom animations set below take precedence.
        super.setupFragmentTransaction(screen, transaction, currentFragment, nextFragment)
        val navFragment = nextFragment as? BaseFragment
        // Only a BaseFragment whose arguments hold a TransitionInfo under transition_info gets
        // custom enter, exit, popEnter and popExit animations; other fragments keep the base
        // behaviour.
        val animation = navFragment?.arguments?.getParcelable<TransitionInfo>("transition_info")
        if (animation != null) {
            transaction.setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
        }
    }

}
