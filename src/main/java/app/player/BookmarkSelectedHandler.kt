package app.player

import app.compat2.BundleBuilder
import no.rensavo.presentation.player.FullScreenPlayerFragment
import ui.common.showStreamOnlyOnWifiDialog

class BookmarkSelectedHandler(private val fragment: FullScreenPlayerFragment) :
    (String) -> Unit {

    override operator fun invoke(bookmarkId: String) {
        // The bookmark id reaches the stream-only-on-Wi-Fi dialog as its "bookmark_id" extra.
        val payload = BundleBuilder.build("bookmark_id" to bookmarkId)
        fragment.showStreamOnlyOnWifiDialog(extras = payload)
    }
}
