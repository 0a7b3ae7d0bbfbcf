/*
 * Implements NavigationHelperFactory by building a new NavigationHelper from the given activity
 * and fragment manager on every call.
 */
package app.di3

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.navigation.NavigationHelper
import app.navigation.NavigationHelperFactory

class HelperFactory : NavigationHelperFactory {

    override fun createHelper(
        activity: FragmentActivity,
        fragmentManager: FragmentManager
    ): NavigationHelper =
        NavigationHelper(
            activity,
            fragmentManager
        )
}
