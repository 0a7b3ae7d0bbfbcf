package app.home

import app.result.Result
import kotlinx.coroutines.CoroutineScope
import sdk.logging.logError

internal suspend fun HomeViewModel.fetchLastProgresses(scope: CoroutineScope) {
  userSettings.submitLastRelease()
  val result = analyticsTracker.fetchProgresses()
  // Submitted before the fetch, and again only on a true success.
  if (result is Result.Success && result.value as Boolean) userSettings.submitLastRelease()
  // Errors are logged here and not rethrown.
  if (result is Result.Error) scope.logError(result.error.throwable(), message = FetchProgressErrorLog)
}

private object FetchProgressErrorLog : () -> Any {

  override fun invoke() = "Unable to fetch last progresses"
}
