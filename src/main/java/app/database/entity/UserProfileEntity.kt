/*
 * Holds one user's profile; referenceId has no default, and names, username, avatarId, email and
 * msisdn may be null.
 */
package app.database.entity

data class UserProfileEntity(
    val referenceId: Long,
    val userId: String,
    val firstName: String?,
    val lastName: String?,
    val username: String?,
    val profileType: String,
    val masterUserId: String,
    val avatarId: String?,
    val email: String?,
    val msisdn: String?
)
