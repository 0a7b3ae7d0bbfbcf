package bottomnav

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import app.R
import app.browse.BrowseFragment
import app.home.TabReselectedListener
import app.home.TabSelectedListener
import app.screens.FragmentScreen
import app.search.SearchFragment
import app.tabs.BottomTab
import com.google.android.material.bottomnavigation.BottomNavigationView
import editable.collection.EditableReleaseCollectionFragment

class BottomNavigationListener(
    private val navigationView: BottomNavigationView
) : MenuBuilder.Callback {
    override fun onMenuModeChange(menu: MenuBuilder) {

    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val reselectListener = navigationView.reselectListener
        // A press counts as a reselect only when a reselect listener is set and the item is the
        // one already selected.
        if (reselectListener != null && item.itemId == navigationView.selectedItemId) {
            // Reselecting the current tab opens that tab's start screen again
            val fragment = (reselectListener as TabReselectedListener).fragment
            return when (item.itemId) {
                R.id.my_books -> {
                    val viewModel = fragment.viewModel
                    viewModel.router.newRootScreen(viewModel.myBooksScreenFactory.create())
                    true
                }
                R.id.borw -> {
                    fragment.viewModel.router.newRootScreen(
                        FragmentScreen(name = BrowseFragment.TAG, fragmentCreator = { BrowseFragment() })
                    )
                    true
                }
                R.id.search -> {
                    fragment.viewModel.router.newRootScreen(
                        FragmentScreen(name = SearchFragment.TAG, fragmentCreator = { SearchFragment() })
                    )
                    true
                }
                R.id.wishlist -> {
                    fragment.viewModel.router.newRootScreen(
                        FragmentScreen(
                            name = EditableReleaseCollectionFragment.TAG,
                            fragmentCreator = { EditableReleaseCollectionFragment() }
                        )
                    )
                    true
                }
                else -> true
            }
        }
        val selectListener = navigationView.selectListener
        if (selectListener != null) {
            // This cast throws if the select listener is of another type.
            val fragment = (selectListener as TabSelectedListener).fragment
            // Each tab is published before the router switches to it; other item ids change
            // nothing.
            when (item.itemId) {
                R.id.borw -> {
                    val viewModel = fragment.viewModel
                    viewModel.tabSelection.selectedTab.publish(BottomTab.BROWSE)
                    viewModel.router.selectTab("Browse")
                }
                R.id.my_books -> {
                    val viewModel = fragment.viewModel
                    viewModel.tabSelection.selectedTab.publish(BottomTab.MY_BOOKS)
                    viewModel.router.selectTab("My Books")
                }
                R.id.search -> {
                    val viewModel = fragment.viewModel
                    viewModel.tabSelection.selectedTab.publish(BottomTab.SEARCH)
                    viewModel.router.selectTab("Search")
                }
                R.id.wishlist -> {
                    val viewModel = fragment.viewModel
                    viewModel.tabSelection.selectedTab.publish(BottomTab.WISHLIST)
                    viewModel.router.selectTab("Wishlist")
                }
            }
        }
        // A plain selection is always reported as not handled here, unlike a reselect, which
        // returns true.
        return false
    }
}
