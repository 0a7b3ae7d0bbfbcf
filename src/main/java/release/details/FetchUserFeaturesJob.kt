/*
 * Refreshes user features through the repository, with userFeaturesLoading true only while the
 * fetch runs.
 */
package release.details

internal suspend fun ReleaseDetailsViewModel.fetchUserFeaturesJob() {
    userFeaturesLoading.postValue(true)
    try {
        userFeaturesRepository.fetch()
    } finally {
        userFeaturesLoading.postValue(false)
    }
}
