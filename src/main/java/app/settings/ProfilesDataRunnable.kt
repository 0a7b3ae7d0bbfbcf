/*
 * Once the host's view is available, shows or hides the add-profile adapter in the profiles concat
 * adapter, depending on whether profilesData allows adding a profile.
 */
package app.settings

import app.profiles.ProfilesViewData
import app.recycler.addAdapter

internal class ProfilesDataRunnable(
    private val host: SettingsFragment,
    private val profilesData: ProfilesViewData
) : Runnable {

    override fun run() {
        host.runWhenViewAvailable {
            host.profilesConcatAdapter.run {
                val addProfileAdapter = host.addProfileAdapter

                // Adding and removing follow the flag on each run, so the adapter shows only while
                // adding is allowed.
                if (profilesData.profileAddAllowed) {
                    addAdapter(addProfileAdapter, null)
                } else {
                    removeAdapter(addProfileAdapter)
                }
            }
        }
    }
}
