package app.di3

import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityNavigatorFactory
import app.navigation3.ContainerNavigator
import navigation2.ScreenNavigator

class NavigatorFactory(private val screenNavigator: ScreenNavigator) : ActivityNavigatorFactory {

    /**
     * The navigator always uses the activity's own support fragment manager, and the router asks it
     * where the screen on top sits.
     */
    override fun createNavigator(activity: FragmentActivity): ContainerNavigator =
        ContainerNavigator(activity, activity.supportFragmentManager).also { screenNavigator.root = it }
}
