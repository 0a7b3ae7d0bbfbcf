/*
 * When run, passes a new SelectionSync for the given profiles data to the fragment's execute.
 */
package profile.list

import app.profiles.ProfilesViewData

internal class ProfilesDataRunnable(
    private val fragment: ManageProfilesFragment,
    private val profilesData: ProfilesViewData
) : Runnable {
    override fun run() {
        fragment.execute(SelectionSync(fragment, profilesData))
    }
}
