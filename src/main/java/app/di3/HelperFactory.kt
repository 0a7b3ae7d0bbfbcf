package app.di3

import app.fragment.FragmentActivityRef
import app.navigation.NavigationHelper
import app.navigation.NavigationHelperFactory

class HelperFactory : NavigationHelperFactory {

    /**
     * Uses the fragment manager passed by the caller, not one taken from the activity.
     */
    override fun createHelper(
        activity: FragmentActivityRef,
        fragmentManager: n0.y_2
    ): NavigationHelper =
        NavigationHelper(
            activity,
            fragmentManager
        )
}
