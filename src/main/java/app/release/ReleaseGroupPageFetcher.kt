package app.release

class ReleaseGroupPageFetcher(
    private val remoteDataSource: ReleaseRemoteDataSource,
    private val groupId: String,
) {
    /**
     * Fetches one page for this groupId; cursor and artworkSizes pass through unchanged.
     */
    suspend fun fetch(cursor: String, artworkSizes: String): RemotePage =
        remoteDataSource.api.listReleasesByReleaseGroup(
            releaseGroupId = groupId,
            range = cursor,
            preferredImageWidths = artworkSizes,
        )
}
