package app.home

import app.flow.firstMatching
import app.intent.RequestFactory
import app.navigation.NavDestination
import e8.N_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sdk.logging.logVerbose

// Handles the pending action once, as soon as the first container id is emitted.
internal suspend fun HomeViewModel.handlePendingDeepLink() {
  // Does nothing if no action is pending.
  pendingDeepLinks.store.source.action.value?.let { action ->
    N_2(navContainerStateDispatcher.containerIds()).firstMatching { handleDeepLink(action) }
  }
}

private suspend fun HomeViewModel.handleDeepLink(action: NavDestination): Boolean {
  logVerbose(DeepLinkActionLog(action))
  // Used as a value, so every NavDestination subtype needs a branch here.
  val request = when (action) {
    is NavDestination.ShowReleaseDetails -> RequestFactory.release(action.releaseId)
    is NavDestination.ShowActor -> RequestFactory.actor(action.actorId)
    is NavDestination.ShowReleaseGroup -> RequestFactory.releaseGroup(action.releaseGroupId)
    is NavDestination.ShowWebView -> RequestFactory.url(action.uri.toString())
  }
  router.navigateTo(request)
  withContext(Dispatchers.IO) { deepLinkHandler.handle() }
  // Always true, so the first emitted container id handles the action.
  return true
}
