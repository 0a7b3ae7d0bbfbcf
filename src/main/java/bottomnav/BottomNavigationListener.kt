/*
 * Routes bottom-navigation taps to the home screen's navigation. A tap on the tab already shown
 * resets that tab to its start screen; a tap on another tab publishes the new BottomTab and opens
 * its page by a label. Both listeners are optional, and each is reached only through its
 * fragment's viewModel, whose router does the navigating. As a MenuBuilder callback, the class
 * decides per tap whether the menu's own handling still runs.
 */
package bottomnav

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import no.rensavo.R
import app.browse.BrowseFragment
import app.home.TabReselectedListener
import app.home.TabSelectedListener
import app.search.SearchFragment
import app.tabs.BottomTab
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import editable.collection.EditableReleaseCollectionFragment

/**
 * Either listener may be null: a null reselectListener sends a repeated tap down the selection
 * path, and a null selectListener makes that path do nothing.
 */
class BottomNavigationListener(
    private val navigationView: BottomNavigationView,
    private val selectListener: TabSelectedListener?,
    private val reselectListener: TabReselectedListener?
) : MenuBuilder.Callback {
    /**
     * Required by MenuBuilder.Callback; mode changes need no handling here.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {

    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // selectedItemId still holds the tab shown before this tap, so equality means the user
        // tapped the current tab again.
        if (reselectListener != null && item.itemId == navigationView.selectedItemId) {
            // Reselecting the current tab opens that tab's start screen again, in the tab's own
            // container (the sub-nav router), so Home and its bar stay.
            val fragment = reselectListener.fragment
            // Returning true marks the tap as handled, so the selection path below and the menu's
            // default handling are skipped; ids outside the four tabs are consumed too, without
            // navigating.
            return when (item.itemId) {
                R.id.navigation_music -> {
                    val viewModel = fragment.viewModel
                    // My Books is the one tab whose root screen comes from a factory on the view
                    // model rather than a fixed FragmentScreen.
                    viewModel.router.subNavRouter.newRootScreen(viewModel.myBooksScreenFactory.createSection())
                    true
                }
                R.id.navigation_browse -> {
                    fragment.viewModel.router.subNavRouter.newRootScreen(
                        FragmentScreen(key = BrowseFragment.TAG, fragmentCreator = { BrowseFragment() })
                    )
                    true
                }
                R.id.navigation_search -> {
                    fragment.viewModel.router.subNavRouter.newRootScreen(
                        FragmentScreen(key = SearchFragment.TAG, fragmentCreator = { SearchFragment() })
                    )
                    true
                }
                R.id.navigation_wishlist -> {
                    fragment.viewModel.router.subNavRouter.newRootScreen(
                        FragmentScreen(
                            key = EditableReleaseCollectionFragment.TAG,
                            fragmentCreator = { EditableReleaseCollectionFragment() }
                        )
                    )
                    true
                }
                else -> true
            }
        }
        if (selectListener != null) {
            val fragment = selectListener.fragment
            // Each tab first publishes its BottomTab so observers of tabSelection see the change,
            // then asks the router to open the page by its label; unknown ids do nothing.
            when (item.itemId) {
                R.id.navigation_browse -> {
                    val viewModel = fragment.viewModel
                    viewModel.tabSelection.selectedTab.publish(BottomTab.BROWSE)
                    viewModel.router.openPage("Browse")
                }
                R.id.navigation_music -> {
                    val viewModel = fragment.viewModel
                    viewModel.tabSelection.selectedTab.publish(BottomTab.MY_BOOKS)
                    viewModel.router.openPage("My Books")
                }
                R.id.navigation_search -> {
                    val viewModel = fragment.viewModel
                    viewModel.tabSelection.selectedTab.publish(BottomTab.SEARCH)
                    viewModel.router.openPage("Search")
                }
                R.id.navigation_wishlist -> {
                    val viewModel = fragment.viewModel
                    viewModel.tabSelection.selectedTab.publish(BottomTab.WISHLIST)
                    viewModel.router.openPage("Wishlist")
                }
            }
        }
        // False reports the tap as not consumed, so the menu's default handling still runs, also
        // after a selection was handled above.
        return false
    }
}
