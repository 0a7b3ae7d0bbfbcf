/*
 * Fetches recommended releases for a fixed user, sending the card-size image formats taken from
 * the repository's presets.
 */
package app.release

import app.runtime2.ImagePresets

class RecommendedReleasesFetchContinuation(
    private val repository: ReleaseRemoteDataSource,
    private val userId: String,
) {
    suspend operator fun invoke(): Any? {
        val s = repository.imagePresets.formatSizes(ImagePresets.FeatureProperties.Card)
        return repository.api.listRecommendedReleases(userId, s)
    }
}
