/*
 * Opens the share dialog for the fragment's selected release, passing its id as the "release_id"
 * argument; when nothing is selected it returns without showing anything.
 */
package release.details

import android.view.View
import arguments.bindArguments
import app.share.release.ShareReleaseDialogFragment

class ReleaseIdFragmentLauncher(private val fragment: ReleaseDetailsFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        val releaseId = fragment.selectedReleaseId ?: return
        val shareFragment = ShareReleaseDialogFragment()
        shareFragment.bindArguments("release_id" to releaseId)
        shareFragment.show(fragment.parentFragmentManager, ShareReleaseDialogFragment.TAG)
    }
}
