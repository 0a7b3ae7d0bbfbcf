/*
 * Holds the display data for one profile row. userId is its identity for diffing and for click
 * callbacks, and background defaults to a profile avatar drawable.
 */
package app.profiles

import app.media.model.Avatar
import app.media.model.Email
import app.media.model.Msisdn
import app.media.model.ProfileType
import no.rensavo.R

data class ProfileViewData(
    val userId: String,
    val username: String?,
    val background: Int = R.drawable.background_profile_avatar,
    val isActive: Boolean,
    val profileType: ProfileType?,
    val avatar: Avatar?,
    val email: Email?,
    val msisdn: Msisdn?
)
