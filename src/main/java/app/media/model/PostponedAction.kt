/*
 * Binds an Action to a user id, with an optional info string.
 */
package app.media.model

data class PostponedAction(
    val userId: String,
    val action: Action,
    val actionInfo: String?,
)
