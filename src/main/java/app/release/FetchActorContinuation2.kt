/*
 * Fetches the artist with id params, requesting images sized by the Circle preset of
 * owner.imagePresets.
 */
package app.release

import app.runtime2.ImagePresets

internal suspend fun fetchActorContinuation2(owner: ReleaseRemoteDataSource, params: String): Any? {
    return owner.api.getArtist(
        actorId = params,
        preferredImageWidth = owner.imagePresets.formatSizes(ImagePresets.FeatureProperties.Circle)
    )
}
