/*
 * Wraps one remote update of a rating's score and comment as a suspend call.
 */
package app.rating.source

import format.AdapterAttacher
import no.rensavo.data.common.model.dto.RatingUpdateDto
import java.time.OffsetDateTime

class EditReleaseRatingLambda(
    private val dataSource: RatingRemoteDataSource,
    private val userId: String,
    private val score: Int,
    private val comment: String,
    private val lastSeen: Long,
    private val updatedAt: OffsetDateTime
) {
    /**
     * RatingRemoteDataSource.updateRating passes a rating id as userId and turns a null note into
     * an empty comment; the timestamp is sent as formatted text.
     */
    suspend operator fun invoke() = dataSource.apiClient.updateRating(
        userId,
        RatingUpdateDto(score, comment),
        lastSeen,
        AdapterAttacher.format(updatedAt)
    )
}
