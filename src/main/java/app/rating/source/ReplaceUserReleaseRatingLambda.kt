/*
 * Overwrites a user's stored release rating with a mapped server rating.
 */
package app.rating.source

import app.mapping.RatingEntityMapper
import no.rensavo.data.common.model.dto.RatingDto

/**
 * Because it is a suspend () -> Unit, it can be passed wherever a suspend function is taken.
 */
class ReplaceUserReleaseRatingLambda(
    private val dataSource: RatingLocalDataSource,
    private val userId: String,
    private val rating: RatingDto
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        dataSource.ratingDao.replaceUserReleaseRating(userId, RatingEntityMapper(rating))
    }
}
