/*
 * Holds one progress update for an EventModel: change time, ratio and selector.
 */
package player.progress

import reader.EventModel
import java.time.OffsetDateTime

data class ProgressDispatchInfo(
    val item: EventModel,
    val dateChanged: OffsetDateTime,
    val positionRatio: Float,
    val positionSelector: String
)
