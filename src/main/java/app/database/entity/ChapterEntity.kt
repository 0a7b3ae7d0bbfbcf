/*
 * Room table of chapters, one row for each release and offset, indexed by release.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.Index

@Entity(tableName = "chapters", primaryKeys = ["releaseId", "offset"], indices = [Index("releaseId")])

data class ChapterEntity (
	val releaseId: String,
	val offset: Int,
	val title: String?,
	val description: String?
)
