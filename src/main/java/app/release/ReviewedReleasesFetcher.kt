/*
 * Fetches the given user's rated releases of the configured kind from the remote API, requesting
 * image sizes formatted for the Card preset.
 */
package app.release

import app.runtime2.ImagePresets

private class ReviewedReleasesFetcher(
    private val repository: ReleaseRemoteDataSource,
    private val kind: String
) : suspend (String) -> Any? {

    override suspend fun invoke(userId: String): Any? {
        val sizes = repository.imagePresets.formatSizes(ImagePresets.FeatureProperties.Card)
        return repository.api.listRatedReleases(kind, userId, sizes)
    }
}
