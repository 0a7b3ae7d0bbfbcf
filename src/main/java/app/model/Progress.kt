package app.model

import java.time.OffsetDateTime

/**
 * A listening or reading position of one entity. id is null until the backend has created it.
 */
data class Progress(
    val id: String?,
    val entityId: String,
    val entityType: String,
    val dateChanged: OffsetDateTime,
    val positionType: String?,
    val stopPosition: Int?,
    val positionSelector: String?,
    val positionRatio: Float?,
)
