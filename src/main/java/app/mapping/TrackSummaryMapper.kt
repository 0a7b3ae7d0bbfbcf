/*
 * Copies a track entity's id, duration and title into a summary.
 */
package app.mapping

import app.database.entity.TrackEntity
import app.media.model.TrackSummary

@JvmField
val TrackSummaryMapper = Mapper<TrackEntity, TrackSummary> {
    TrackSummary(trackId = trackId, duration = duration, title = title)
}
