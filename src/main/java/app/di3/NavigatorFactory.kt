package app.di3

import app.fragment.FragmentActivityRef
import app.navigation.ActivityNavigator
import app.navigation.ActivityNavigatorFactory

class NavigatorFactory : ActivityNavigatorFactory {

    /**
     * The navigator always uses the activity's own support fragment manager.
     */
    override fun createNavigator(activity: FragmentActivityRef): ActivityNavigator =
        ActivityNavigator(activity, activity.supportFragmentManager)
}
