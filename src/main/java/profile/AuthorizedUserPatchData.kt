/*
 * Bundles optional profile fields, each null by default, so any subset can be set.
 */
package profile

data class AuthorizedUserPatchData(
        val firstName: String? = null,
        val lastName: String? = null,
        val userName: String? = null,
        val email: String? = null,
        val facebookAccessToken: String? = null,
        val privateProfile: Boolean? = null
)
