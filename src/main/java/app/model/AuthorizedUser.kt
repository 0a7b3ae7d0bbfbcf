package app.model

/**
 * The signed-in user's own account, with the fields only its owner sees.
 */
data class AuthorizedUser(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val userName: String?,
    val email: String?,
    val facebookAccessToken: String?,
    val imageUrl: String?,
    val privateProfile: Boolean?,
)
