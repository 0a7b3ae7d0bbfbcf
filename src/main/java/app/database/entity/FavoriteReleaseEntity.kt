/*
 * Links a user id to a release id; referenceId is zero unless given.
 */
package app.database.entity

data class FavoriteReleaseEntity(
    val referenceId: Long = 0,
    val releaseId: String,
    val userId: String
)
