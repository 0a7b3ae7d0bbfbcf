/*
 * Copies an aggregated rating's value and total unchanged into an AggregatedRatingEntity tagged
 * with the release id the caller passes in.
 */
package app.mapping

import app.database.entity.AggregatedRatingEntity
import no.rensavo.data.common.model.dto.AggregatedRatingDto

object ReleaseRatingBuilder : Function2<AggregatedRatingDto, String, AggregatedRatingEntity> {
    override fun invoke(
        rating: AggregatedRatingDto,
        releaseId: String
    ): AggregatedRatingEntity {
        return AggregatedRatingEntity(
            releaseId = releaseId,
            value = rating.value,
            total = rating.total
        )
    }
}
