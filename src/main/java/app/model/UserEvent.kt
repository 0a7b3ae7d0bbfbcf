package app.model

import java.time.LocalDateTime

/**
 * An entry of a user's activity: what was done (actionId) to target, and from which source if any.
 */
data class UserEvent(
    val eventId: String,
    val eventTitle: String?,
    val created: LocalDateTime?,
    val actionId: String,
    val target: EntityRef,
    val source: EntityRef?,
)
