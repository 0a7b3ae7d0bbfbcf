/*
 * Room entity recording that a user has borrowed a release, under a generated key.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class BorrowedReleaseEntity(
	@PrimaryKey(autoGenerate = true)
	val referenceId:Long,
	val releaseId:String,
	val userId:String,
	val isBorrowed:Boolean
) {
	/**
	 * Room ignores this constructor; id 0 lets Room generate the key, and isBorrowed defaults to
	 * true.
	 */
	@Ignore
	constructor(releaseId: String, userId: String) : this(0,releaseId,userId,true)
}
