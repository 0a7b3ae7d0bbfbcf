/*
 * Room entity keeping one timestamped action for each user, entity and action type, as the
 * composite key requires.
 */
package app.database.entity

import androidx.room.Entity
import app.database.model.ActionType
import java.time.OffsetDateTime

@Entity(primaryKeys = ["userId", "entityId", "actionType"])
data class UserActionEntity(
	val userId:String,
	val entityId:String,
	val actionType: ActionType,
	val timestamp: OffsetDateTime
)
