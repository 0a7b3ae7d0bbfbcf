/*
 * Pairs the list of profile rows with a flag saying whether a profile may be added.
 */
package app.profiles

data class ProfilesViewData(
    val profiles: List<ProfileViewData>,
    val profileAddAllowed: Boolean
)
