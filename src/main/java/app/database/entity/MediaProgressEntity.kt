/*
 * Holds one user's local and remote positions for an entity, each with its own change time,
 * selector and ratio; each of these defaults to null.
 */
package app.database.entity

import java.time.OffsetDateTime

data class MediaProgressEntity(
    val userId: String,
    val entityId: String,
    val entityType: String,
    val positionType: String?,
    val localPositionChangedAt: OffsetDateTime? = null,
    val remotePositionChangedAt: OffsetDateTime? = null,
    val localPosition: Int? = null,
    val remotePosition: Int? = null,
    val localPositionSelector: String? = null,
    val localPositionRatio: Float? = null,
    val remotePositionSelector: String? = null,
    val remotePositionRatio: Float? = null
)
