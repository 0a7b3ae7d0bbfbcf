/*
 * Fetches one page of releases for the fixed norleRelId, passing the page token as the range and
 * the artwork sizes unchanged.
 */
package app.release

class NorleRelPageFetcher(
    private val remoteDataSource: ReleaseRemoteDataSource,
    private val norleRelId: String,
) {
    suspend fun fetch(pageToken: String, artworkSizes: String): RemotePage =
        remoteDataSource.api.listReleasesByNorleRel(
            norleRelId = norleRelId,
            range = pageToken,
            preferredImageWidths = artworkSizes,
        )
}
