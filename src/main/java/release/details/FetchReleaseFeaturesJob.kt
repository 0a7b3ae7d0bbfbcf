/*
 * Fetches the features of one release and passes the error from a failed result to
 * handleAuthError.
 */
package release.details

import app.result.Result

internal suspend fun ReleaseDetailsViewModel.fetchReleaseFeaturesJob(releaseId: String) {
    featuresLoading.postValue(true)
    try {
        val result = featuresRepository.fetch(releaseId)
        if (result is Result.Error) {
            handleAuthError(result.error)
        }
    } finally {
        // Because this is in finally, the loading flag is reset even when the fetch throws.
        featuresLoading.postValue(false)
    }
}
