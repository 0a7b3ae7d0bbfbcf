package profile.list

import app.profiles.ProfilesViewData

internal class SelectionSync(
    private val fragment: ManageProfilesFragment,
    private val data: ProfilesViewData,
) : Runnable {
    override fun run() {
        // The list's diff can land after a switch has left the screen and its view is gone.
        if (fragment.view == null) return
        with(fragment.profilesAdapter) {
            //show the add new button only when adding profiles is allowed
            if (showFooter != data.profileAddAllowed) {
                showFooter = data.profileAddAllowed
                notifyDataSetChanged()
            }
        }
    }
}
