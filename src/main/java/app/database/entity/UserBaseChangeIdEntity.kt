/*
 * Room table of change ids for each user; each user and change id pair is unique.
 */
package app.database.entity

import androidx.room.Entity

@Entity(tableName = "userbasechangeids", primaryKeys = ["userId", "changeId"])
data class UserBaseChangeIdEntity (
	val userId:String,
	val changeId:Long,
)
