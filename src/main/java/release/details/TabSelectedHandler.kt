/*
 * Turns a tab selection into a release id: the tab's position picks a format from releaseFormats,
 * and the matching alternate's id is written to saved state under "release_id". Nothing is written
 * when no alternate matches.
 */
package release.details

import com.google.android.material.tabs.TabLayout

class TabSelectedHandler(
    private val fragment: ReleaseDetailsFragment,
) : Function1<TabLayout.Tab, Unit> {

    override fun invoke(tab: TabLayout.Tab) {
        fragment.viewModel.run {
            val selectedType = ReleaseDetailsFragment.releaseFormats[tab.position]
            val alternate = releaseAlternates
                .value
                ?.firstOrNull { alternate -> alternate.releaseType == selectedType }
                ?.releaseId

            alternate?.let { releaseId ->
                savedState["release_id"] = releaseId
            }
        }
    }
}
