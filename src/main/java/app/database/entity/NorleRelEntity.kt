package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Table name defaults to the class name; norleRelId alone is unique.
 */
@Entity
data class NorleRelEntity (
	val referenceId:Long,
	@PrimaryKey val norleRelId:String,
	val name:String
)
