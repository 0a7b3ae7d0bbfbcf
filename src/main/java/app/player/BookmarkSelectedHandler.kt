/*
 * Wraps the selected bookmark id in a one-entry bundle under "bookmark_id" and passes it as
 * arguments to the player fragment's showStreamOnlyOnWifiDialog.
 */
package app.player

import androidx.core.os.bundleOf
import no.rensavo.presentation.player.FullScreenPlayerFragment
import ui.common.showStreamOnlyOnWifiDialog

class BookmarkSelectedHandler(private val fragment: FullScreenPlayerFragment) :
    (String) -> Unit {

    override operator fun invoke(bookmarkId: String) {
        val payload = bundleOf("bookmark_id" to bookmarkId)
        fragment.showStreamOnlyOnWifiDialog(args = payload)
    }
}
