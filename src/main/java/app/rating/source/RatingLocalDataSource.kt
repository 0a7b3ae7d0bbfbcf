package app.rating.source

import app.data.dao.RatingDao
import no.rensavo.data.common.db.BeatDatabase

class RatingLocalDataSource(db: BeatDatabase) {

    val database: BeatDatabase = db

    /**
     * The DAO is fetched once at construction, and callers reuse this instance.
     */
    val ratingDao: RatingDao = db.ratingDao()

    /** Puts the server's copy of a rating made offline in place of the one stored under [ratingId]. */
    suspend fun replaceRating(userId: String, rating: no.rensavo.data.common.model.dto.RatingDto, ratingId: String) =
        ReplaceLocalReleaseRatingLambda(this, userId, rating, ratingId)()
}
