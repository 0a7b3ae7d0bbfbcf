package app.intent

import arguments.bindArguments
import backstack.BackStackState
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.home.HomeFragment
import com.github.terrakok.cicerone.androidx.Creator
import offline.OfflineProperties
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class HomeContainerScreen(
    private val initialContainer: Any?
) : Creator<FragmentFactory, Fragment>, OfflineProperties.Clearable {
    override fun create(it: FragmentFactory): Fragment {
        val transition = TransitionInfo(0, 0, 0, 0)
        
        // Create fragment with initial container argument
        val fragment = HomeFragment().apply {
            // Throws ClassCastException unless initialContainer is a String or null (Home's first tab).
            bindArguments("home_initial_container" to (initialContainer as String?))
            navigationTransitionInfo = transition
        }
        
        return fragment
    }

    override fun clearAll(): Any? {
        // Nothing to clear unless initialContainer is a BackStackState.
        val state = initialContainer as? BackStackState ?: return null
        // Removes every container in the snapshot through the navigator.
        for (container in state.stack.snapshot()) {
            state.navigator.remove(container, 1)
        }
        return null
    }
}
