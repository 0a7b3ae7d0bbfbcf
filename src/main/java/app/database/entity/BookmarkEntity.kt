/*
 * Room entity for a bookmark on any entity type, with optional note, added time and reader
 * position fields.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

@Entity
data class BookmarkEntity(
	@PrimaryKey val id:String, val entityType:String, val entityId:String, val note:String?, val added: OffsetDateTime?, val positionType: String?, val position: Int?, val readerPositionSelector: String?, val readerPositionRatio: Float?
)
