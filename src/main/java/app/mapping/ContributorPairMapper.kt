/*
 * Copies a stored rating entity's value and total into an AggregatedRating.
 */
package app.mapping

import app.database.entity.AggregatedRatingEntity
import app.media.model.AggregatedRating

val ContributorPairMapper: UnaryFunction<AggregatedRatingEntity, AggregatedRating> =
    { AggregatedRating(it.value, it.total) }
