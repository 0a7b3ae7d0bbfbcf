/*
 * Value record of a user's postponed action with optional info text.
 */
package app.database.entity

import app.media.model.Action

data class PostponedActionEntity(
        val userId: String,
        val action: Action,
        val actionInfo: String?
)
