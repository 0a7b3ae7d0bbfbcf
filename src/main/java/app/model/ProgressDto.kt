package app.model

import java.time.OffsetDateTime

/**
 * A progress answer of the API as AccessEntryFactory's ReleaseMapper stores it: the server's
 * progress, the position, the reader selector and when it changed.
 */
data class ProgressDto(
    val entityId: String,
    val entityType: String,
    val positionType: String?,
    val selector: String?,
    val progress: Int?,
    val updatedAt: OffsetDateTime,
    val position: Int?,
)
