package app.releases2

import app.result.Result

/**
 * Fetches the series while the loading state is posted,
 * handing an error result to [handleAuthError].
 */
internal suspend fun SeriesDetailsViewModel.fetchSeries() {
  // The finally clears loading even if the fetch throws or is cancelled.
  try {
    loading.postValue(true)
    val result = dependencies.store.fetchSeries(seriesId)
    if (result is Result.Error) {
      handleAuthError(result.error)
    }
  } finally {
    loading.postValue(false)
  }
}
