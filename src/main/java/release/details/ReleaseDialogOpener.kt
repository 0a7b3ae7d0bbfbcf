/*
 * Opens a ReleasePurchaseDialog for a (release id, price) pair, passing the id and price as
 * arguments under "release_id" and "release_price", and shows it on the fragment's parent fragment
 * manager.
 */
package release.details

import release.purchase.ReleasePurchaseDialog
import ui.common.withArguments

class ReleaseDialogOpener(private val receiver: ReleaseDetailsFragment) : (Pair<String, Float>) -> Unit {
    override fun invoke(releaseIdPair: Pair<String, Float>) {
        val (releaseId, price) = releaseIdPair
        val dialog = ReleasePurchaseDialog()
        dialog.withArguments("release_id" to releaseId, "release_price" to price)
        dialog.show(receiver.parentFragmentManager, ReleasePurchaseDialog.TAG)
    }
}
