package app.media.model

/** A stored profile of the account, with its names, type, avatar and contact details. */
data class ProfileDetail(
    val userId: String,
    val masterUserId: String,
    val firstName: String?,
    val lastName: String?,
    val username: String?,
    val profileType: ProfileType?,
    val avatar: Avatar?,
    val email: String?,
    val msisdn: String?,
)
