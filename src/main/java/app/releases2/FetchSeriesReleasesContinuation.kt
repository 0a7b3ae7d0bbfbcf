/*
 * Fetches this series' releases while error is set to true, passes any error result to
 * handleAuthError, and resets error to false even on exceptions.
 */
package app.releases2

import app.result.Result

internal suspend fun SeriesDetailsViewModel.fetchSeriesReleases() {
  try {
    error.postValue(true)
    val result = dependencies.fetchSeriesReleases(seriesId, 15)
    if (result is Result.Error) {
      handleAuthError(result.error)
    }
  } finally {
    error.postValue(false)
  }
}
