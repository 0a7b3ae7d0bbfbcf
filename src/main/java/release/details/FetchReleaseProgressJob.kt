/*
 * Fetches progress for the current release and calls submitLastRelease only when the result is a
 * success. The loading flag is reset in finally.
 */
package release.details

import app.result.Result

internal suspend fun ReleaseDetailsViewModel.fetchReleaseProgressJob() {
    progressLoading.postValue(true)
    try {
        // This reads the releaseId property when the job runs, while the sibling jobs are given a
        // captured id.
        if (progressRepository.fetchProgress(releaseId) is Result.Success) {
            recentReleaseInteractor.submitLastRelease()
        }
    } finally {
        progressLoading.postValue(false)
    }
}
