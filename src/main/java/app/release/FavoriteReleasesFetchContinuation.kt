/*
 * Fetches a user's favourite releases remotely, using the card-size image formats from the
 * repository's presets.
 */
package app.release

import app.runtime2.ImagePresets

class FavoriteReleasesFetchContinuation(
    private val repository: ReleaseRemoteDataSource,
    private val filter: String,
) {
    suspend operator fun invoke(userId: String): Any? {
        val s = repository.imagePresets.formatSizes(ImagePresets.FeatureProperties.Card)
        // The filter fixed at construction goes first, then the per-call user id and the formatted
        // sizes.
        return repository.api.listUserFavouriteReleases(filter, userId, s)
    }
}
