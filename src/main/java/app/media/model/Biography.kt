package app.media.model

/**
 * A profile of the signed-in account, as the profile list shows it.
 */
data class Biography(
    val id: String,
    val name: String?,
    val profileType: ProfileType?,
    val avatar: Avatar?,
    val email: Email?,
    val msisdn: Msisdn?,
)
