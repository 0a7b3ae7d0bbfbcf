package app.navigation

import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Navigator

/** Creates the navigator that shows the root router's screens in an activity. */
interface ActivityNavigatorFactory {
    fun createNavigator(activity: FragmentActivity): Navigator
}
