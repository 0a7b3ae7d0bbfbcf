/*
 * Fetches the user's rating for a release through ratingInteractor, with userRatingLoading set
 * true before the call and false after it.
 */
package release.details

internal suspend fun ReleaseDetailsViewModel.fetchUserRatingJob(releaseId: String) {
    userRatingLoading.postValue(true)
    try {
        ratingInteractor.fetchUserRating(releaseId)
    } finally {
        userRatingLoading.postValue(false)
    }
}
