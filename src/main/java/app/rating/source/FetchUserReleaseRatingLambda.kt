/*
 * Fetches a user's ratings of kind "release" from the API in one call.
 */
package app.rating.source

class FetchUserReleaseRatingLambda(
    private val dataSource: RatingRemoteDataSource,
    private val userId: String
) {
    suspend operator fun invoke() = dataSource.apiClient.listRatings(userId, "release")
}
