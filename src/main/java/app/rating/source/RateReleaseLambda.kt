/*
 * Creates a release rating on the server.
 */
package app.rating.source

import format.AdapterAttacher
import no.rensavo.data.common.model.dto.RatingCreateDto
import java.time.OffsetDateTime

class RateReleaseLambda(
    private val dataSource: RatingRemoteDataSource,
    private val userId: String,
    private val score: Int,
    private val comment: String,
    private val date: Long,
    private val timestamp: OffsetDateTime
) {
    /**
     * RatingRemoteDataSource.createRating passes a release id as userId and turns a null note into
     * an empty comment; date carries the change id, and timestamp is sent as formatted text.
     */
    suspend operator fun invoke() = dataSource.apiClient.createRating(
        RatingCreateDto(
            userId,
            "release",
            score,
            comment
        ),
        date,
        AdapterAttacher.format(timestamp)
    )
}
