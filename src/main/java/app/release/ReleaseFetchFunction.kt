package app.release

import app.runtime2.ImagePresets

class ReleaseFetchFunction(
    private val remoteDataSource: ReleaseRemoteDataSource,
    private val userId: String,
    private val filter: String,
) {
    /**
     * Artwork sizes come from the Card image preset, as for the other release lists; userId and filter are fixed per instance.
     */
    suspend fun fetch(cursor: String): RemotePage =
        remoteDataSource.api.listGroupReleases(
            groupAlias = userId,
            range = cursor,
            preferredImageWidths = remoteDataSource.imagePresets.formatSizes(ImagePresets.FeatureProperties.Card),
            include = filter,
        )
}
