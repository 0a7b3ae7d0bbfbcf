package profile.list

import app.profiles.ProfilesViewData

internal class SelectionSync(
    private val fragment: ManageProfilesFragment,
    private val data: ProfilesViewData,
) : Runnable {
    override fun run() {
        with(fragment.profilesAdapter) {
            //show the add new button only when adding profiles is allowed
            if (showFooter != data.profileAddAllowed) {
                showFooter = data.profileAddAllowed
                notifyDataSetChanged()
            }
        }
    }
}
