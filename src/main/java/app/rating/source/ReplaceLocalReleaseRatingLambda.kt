/*
 * Swaps a stored release rating for the server's copy, mapped to an entity.
 */
package app.rating.source

import app.mapping.RatingEntityMapper
import no.rensavo.data.common.model.dto.RatingDto

class ReplaceLocalReleaseRatingLambda(
    private val dataSource: RatingLocalDataSource,
    private val userId: String,
    private val rating: RatingDto,
    private val releaseId: String
) {
    suspend operator fun invoke() {
        // RatingLocalDataSource.replaceRating passes the old rating id here as releaseId.
        dataSource.ratingDao.replaceLocalUserReleaseRating(
            userId,
            RatingEntityMapper(rating),
            releaseId
        )
    }
}
