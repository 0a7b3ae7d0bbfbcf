/*
 * Stores a user's release rating in the local database through the rating DAO.
 */
package app.rating.source

import app.database.entity.RatingEntity

class PersistLocalReleaseRatingLambda(
    private val dataSource: RatingLocalDataSource,
    private val userId: String,
    private val releaseId: String,
    private val ownerId: String,
    private val score: Int,
    private val comment: String
) {
    suspend operator fun invoke() {
        // The entity's kind is always "release", and it is built from releaseId, ownerId, score
        // and comment.
        dataSource.ratingDao.persistLocalUserReleaseRating(
            userId,
            RatingEntity(
                releaseId,
                ownerId,
                "release",
                score,
                comment
            )
        )
    }
}
