package app.release.toc

import flowutil.firstValue

internal suspend fun ReleaseTocViewModel.checkUserRoleAndExecute(block: suspend () -> Unit) {
  // Only the first role value is read. Without a role, block never runs and login is requested.
  if (analyticsTracker.userHasRole().firstValue()) {
    block()
  } else {
    effects.emit(LoginNavigationEvent)
  }
}
