/*
 * Records the last release and fetches progresses through the analytics tracker. A successful
 * fetch that reports true records the last release again. An error is logged with its cause when
 * there is one.
 */
package app.home

import app.result.Result
import kotlinx.coroutines.CoroutineScope
import sdk.logging.logError
import sdk.logging.logErrorWithThrowable

internal suspend fun HomeViewModel.fetchLastProgresses(scope: CoroutineScope) {
  userSettings.submitLastRelease()
  val result = analyticsTracker.fetchProgresses()
  // A success whose data is false does nothing more.
  if (result is Result.Success && result.data) userSettings.submitLastRelease()
  // With no cause, only the message is logged; a success never reaches either logging call.
  if (result is Result.Error) result.error.cause?.let { scope.logErrorWithThrowable(it, message = FetchProgressErrorLog) }
    ?: scope.logError(FetchProgressErrorLog)
}

/**
 * Builds the shared error message only when the logger calls it.
 */
private object FetchProgressErrorLog : () -> String {

  override fun invoke() = "Unable to fetch last progresses"
}
