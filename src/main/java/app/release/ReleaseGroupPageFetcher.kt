package app.release

class ReleaseGroupPageFetcher(
    private val remoteDataSource: ReleaseRemoteDataSource,
    private val groupId: String,
) {
    /**
     * Fetches one page for this groupId; cursor and acceptLanguage pass through unchanged.
     */
    suspend fun fetch(cursor: String, acceptLanguage: String): RemotePage =
        remoteDataSource.api.listReleasesByReleaseGroup(
            releaseGroupId = groupId,
            range = cursor,
            preferredImageWidths = acceptLanguage,
        )
}
