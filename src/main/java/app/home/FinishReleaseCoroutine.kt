/*
 * Finishes a release by starting two independent coroutines in the caller's scope. One logs, runs
 * the deep link handler and marks the release finished in postponed actions. The other navigates
 * to the release end screen on the main thread. Neither waits for the other, so navigation may
 * happen before the release is marked finished.
 */
package app.home

import app.destination.ReleaseEndArguments
import app.intent.ArgumentDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sdk.logging.logDebug

internal suspend fun HomeViewModel.finishRelease(scope: CoroutineScope, releaseId: String) {
  // The child coroutine's own scope is passed on as the logging scope.
  scope.launch { markFinished(this, releaseId) }
  // Navigation goes through the router, so it is moved onto the main dispatcher.
  scope.launch(Dispatchers.Main) { navigateToEndOfBook(this, releaseId) }
}

/**
 * The deep link handler runs before the release is marked finished.
 */
private suspend fun HomeViewModel.markFinished(scope: CoroutineScope, releaseId: String) {
  scope.logDebug(MarkFinishedLog(releaseId))
  deepLinkHandler.handle()
  postponedActions.markFinished(releaseId)
}

private suspend fun HomeViewModel.navigateToEndOfBook(scope: CoroutineScope, releaseId: String) {
  scope.logDebug(NavigateToReleaseEndLog(releaseId))
  router.navigateTo(
    ArgumentDestination(screen = ReleaseEndArguments(releaseId = releaseId)))
}

/**
 * Keeps the release id and builds the debug text only when the logger asks for it.
 */
private class MarkFinishedLog(private val releaseId: String) : () -> String {

  override fun invoke() = "Marking release as finished: $releaseId"
}

private class NavigateToReleaseEndLog(private val releaseId: String) : () -> String {

  override fun invoke() = "Navigating to release end of book ($releaseId)"
}
