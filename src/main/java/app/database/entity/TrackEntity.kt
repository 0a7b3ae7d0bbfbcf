/*
 * Room table named "releases" that holds one track row for each release and track id.
 */
package app.database.entity

import androidx.room.Entity

@Entity(
	tableName = "releases", primaryKeys = ["releaseId", "trackId"]
)
data class TrackEntity(
	val duration: Int, val referenceId:Long, val releaseId:String, val trackId:String, val title:String
)
