/*
 * Asks the release API whether reviews are available for a release. On success it posts the data
 * to reviewAvailability.
 */
package release.details

import app.result.Result

internal suspend fun ReleaseDetailsViewModel.fetchReviewAvailabilityJob(releaseId: String) {
    reviewAvailabilityLoading.postValue(true)
    try {
        // An error result is ignored, so reviewAvailability keeps its previous value.
        val result = releaseApi.service.fetchReviewAvailability(1, releaseId)
        if (result is Result.Success) {
            reviewAvailability.postValue(result.data)
        }
    } finally {
        reviewAvailabilityLoading.postValue(false)
    }
}
