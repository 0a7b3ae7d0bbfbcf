package app.release

class ReleaseFetchFunction(
    private val remoteDataSource: ReleaseRemoteDataSource,
    private val userId: String,
    private val filter: String,
) {
    /**
     * Artwork sizes come from the RELEASE image preset; userId and filter are fixed per instance.
     */
    suspend fun fetch(cursor: String): RemotePage =
        remoteDataSource.api.listGroupReleases(
            userId = userId,
            cursor = cursor,
            artworkSizes = remoteDataSource.imagePresets.formatSizes(ImagePresets.FeatureProperties.Card),
            filter = filter,
        )
}
