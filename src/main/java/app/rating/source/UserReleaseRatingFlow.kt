/*
 * Exposes a Flow of database rating entities as a Flow of Rating models, mapping each value as it
 * is collected.
 */
package app.rating.source

import app.database.entity.RatingEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.media.model.Rating

class UserReleaseRatingFlow(private val upstream: Flow<RatingEntity?>) : Flow<Rating?> {
    override suspend fun collect(collector: FlowCollector<Rating?>) {
        upstream.collect(UserReleaseRatingCollector(collector))
    }
}
