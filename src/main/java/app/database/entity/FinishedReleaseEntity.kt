/*
 * Ties a user id to a release id, with referenceId defaulting to zero.
 */
package app.database.entity

data class FinishedReleaseEntity(
    val referenceId: Long = 0,
    val releaseId: String,
    val userId: String
)
