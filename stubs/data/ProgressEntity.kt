/*
 * STAND-IN for the progress-sync SDK's row of its `progress` table (the SDK is not in this tree), with the fields
 * the first commit's app/progress3/ProgressDao binds and reads.
 */
package data

import java.time.OffsetDateTime

/** One entity's position for one user; [pendingDispatch] while the backend does not hold it yet. */
data class ProgressEntity(
    @JvmField val progressId: String?,
    @JvmField val dateChanged: OffsetDateTime?,
    @JvmField val entityType: String?,
    @JvmField val entityIdentifier: String?,
    @JvmField val userId: String?,
    @JvmField val stopPosition: Int?,
    @JvmField val pendingDispatch: Boolean,
    @JvmField val positionSelector: String?,
    @JvmField val positionRatio: Float?,
    @JvmField val positionType: String?,
)
