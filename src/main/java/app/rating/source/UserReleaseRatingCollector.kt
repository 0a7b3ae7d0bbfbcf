/*
 * Maps each database rating entity to a Rating model before passing it downstream.
 */
package app.rating.source

import app.database.entity.RatingEntity
import kotlinx.coroutines.flow.FlowCollector
import app.mapping.RatingModelMapper
import app.media.model.Rating

class UserReleaseRatingCollector(
    private val downstream: FlowCollector<Rating?>
) : FlowCollector<RatingEntity?> {

    override suspend fun emit(value: RatingEntity?) {
        // A null entity is passed on as null, without mapping.
        downstream.emit(value?.let { RatingModelMapper(it) })
    }
}
