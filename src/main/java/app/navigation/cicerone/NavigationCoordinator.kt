package app.navigation.cicerone

import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityNavigatorFactory
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder

/**
 * Attaches an activity's navigator to the root router's [NavigatorHolder]: the navigator is made
 * once in onCreate, set while the activity is resumed and removed on pause, so commands sent in
 * between wait in the router's buffer.
 */
class NavigationCoordinator(
    private val navigatorHolder: NavigatorHolder,
    private val navigatorFactory: ActivityNavigatorFactory,
) {
    private var navigator: Navigator? = null

    fun setNavigator(activity: FragmentActivity) {
        navigator = navigatorFactory.createNavigator(activity)
    }

    fun onResume() {
        navigator?.let(navigatorHolder::setNavigator)
    }

    fun removeNavigator() {
        navigatorHolder.removeNavigator()
    }
}
