/*
 * Runs the block only if the logged-in flow's first value is true, otherwise emits a login
 * navigation event.
 */
package app.release.toc

import flowutils.firstValue
import app.release.toc.ReleaseTocEvent.LoginNavigationEvent

internal suspend fun ReleaseViewModel.checkUserRoleAndExecute(block: suspend () -> Unit) {
  if (analyticsTracker.observeLoggedIn().firstValue()) {
    block()
  } else {
    effects.emit(LoginNavigationEvent)
  }
}
