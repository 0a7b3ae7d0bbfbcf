/*
 * Maps a container name to its root screen and installs it on the sub-navigation router.
 * initNavigationChain launches on the main dispatcher in the view model's scope, so the work does
 * not run if the view model is cleared first. The names "Browse", "Search", "Wishlist" and "My
 * Books" each map to a destination. Any other name logs a warning and leaves the router untouched.
 */
package app.subnav

import androidx.lifecycle.viewModelScope
import app.browse.BrowseFragment
import editable.collection.EditableReleaseCollectionFragment
import factory.BrowseScreenFactory
import factory.SearchScreenFactory
import app.intent.ArgumentDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sdk.logging.logDebug
import sdk.logging.logWarn
import mybooks.MyBooksSectionFactory
import navigation2.ScreenNavigator
import app.screens.ScheduledExecutorProvider
import app.search.SearchFragment
import app.viewmodel.BaseViewModel

class SubNavContainerViewModel internal constructor(val router: ScreenNavigator, val navContainerStateDispatcher: NavContainerStateDispatcher, internal val screenFactory: MyBooksSectionFactory) : BaseViewModel() {

    fun initNavigationChain(containerName: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // Example: an empty name, as containerName returns when the argument is missing, falls
            // to else and yields null.
            val screen = when (containerName) {
                "Browse" -> ArgumentDestination(name = BrowseFragment.TAG, screen = BrowseScreenFactory())
                "Search" -> ArgumentDestination(name = SearchFragment.TAG, screen = SearchScreenFactory())
                "Wishlist" -> ArgumentDestination(name = EditableReleaseCollectionFragment.TAG, screen = ScheduledExecutorProvider())
                "My Books" -> screenFactory.createSection()
                else -> {
                    logWarn { "No screen resolved for sub nav container: $containerName" }
                    null
                }
            }
            screen?.also {
                logDebug { "Initializing sub nav container screen $containerName" }
                router.subNavRouter.replaceScreen(it)
            }
        }
    }

}
