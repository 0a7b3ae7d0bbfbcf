package app.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Navigator

/** Creates the navigator of a nested container, working on that container's fragment manager. */
interface NavigationHelperFactory {
    fun createHelper(activity: FragmentActivity, fragmentManager: FragmentManager): Navigator
}
