package app.review

import kotlinx.coroutines.flow.Flow

/**
 * The reviews of releases as stored and fetched.
 */
interface ReviewRepository {
    /** Whether the signed-in user has reviewed [releaseId]. */
    fun hasReview(releaseId: String): Flow<Boolean>
}
