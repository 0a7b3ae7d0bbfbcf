/*
 * Room entity linking a bookmark id to a user under a generated key.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class UserBookmarkEntity (
	@PrimaryKey(autoGenerate = true)
	val referenceId:Long,
	val bookmarkId:String,
	val userId:String,
) {
	/**
	 * Room ignores this constructor; id 0 lets Room generate the key.
	 */
	@Ignore
	constructor(bookmarkId: String, userId: String) : this(0,bookmarkId,userId)
}
