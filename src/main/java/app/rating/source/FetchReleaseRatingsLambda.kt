/*
 * Requests one page of a user's ratings from the API.
 */
package app.rating.source

class FetchReleaseRatingsLambda(
    private val dataSource: RatingRemoteDataSource,
    private val userId: String,
    private val offset: Int,
    private val limit: Int
) {
    /**
     * pathBuilder turns offset and limit into the range argument under the "ratings" key.
     */
    suspend operator fun invoke() = dataSource.apiClient.listReleaseRatings(
        userId,
        dataSource.pathBuilder.formatRange(offset, limit, "ratings")
    )
}
