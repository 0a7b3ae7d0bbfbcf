/*
 * Takes the navigator's current pending action, waits for the first navigation container state,
 * then turns the action into a router request. After navigating, it runs the deep link handler on
 * the IO dispatcher.
 */
package app.home

import app.intent.RequestFactory
import app.navigation.NavDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import sdk.logging.logVerbose

// Handles the pending action once, as soon as the first container id is emitted.
internal suspend fun HomeViewModel.handlePendingDeepLink() {
  // The value is read once; if no action is pending, the function returns without waiting on the
  // flow.
  actionState.navigator.pendingAction.liveData.value?.let { action ->
    navContainerStateDispatcher.state().first { handleDeepLink(action) }
  }
}

private suspend fun HomeViewModel.handleDeepLink(action: NavDestination): Boolean {
  logVerbose(DeepLinkActionLog(action))
  // Each destination type maps to its own request, e.g. a web view passes its uri as a string.
  val request = when (action) {
    is NavDestination.ShowReleaseDetails -> RequestFactory.release(action.releaseId)
    is NavDestination.ShowActor -> RequestFactory.actor(action.actorId)
    is NavDestination.ShowReleaseGroup -> RequestFactory.releaseGroup(action.releaseGroupId)
    is NavDestination.ShowWebView -> RequestFactory.url(action.uri.toString())
  }
  router.navigateTo(request)
  withContext(Dispatchers.IO) { deepLinkHandler.handle() }
  // Always true, so first completes on the first emitted state.
  return true
}
