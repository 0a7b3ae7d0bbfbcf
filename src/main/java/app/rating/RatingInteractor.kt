package app.rating

import app.media.model.Rating
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's ratings.
 */
interface RatingInteractor {
    /** The user's rating of [releaseId]; nothing while the user has not rated it. */
    fun observeRating(releaseId: String): Flow<Rating>

    /** Fetches and stores the user's rating of [releaseId]. */
    suspend fun fetchUserRating(releaseId: String): app.result.Result<Unit>
}
