/*
 * Links a user id to a release group id; referenceId defaults to zero.
 */
package app.database.entity

data class UserReleaseGroupEntity(
    val referenceId: Long = 0,
    val releaseGroupId: String,
    val userId: String
)
