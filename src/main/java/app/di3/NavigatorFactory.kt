package app.di3

import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityNavigatorFactory
import app.navigation3.ContainerNavigator

class NavigatorFactory : ActivityNavigatorFactory {

    /**
     * The navigator always uses the activity's own support fragment manager.
     */
    override fun createNavigator(activity: FragmentActivity): ContainerNavigator =
        ContainerNavigator(activity, activity.supportFragmentManager)
}
