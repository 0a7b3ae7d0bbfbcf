package app.player

import app.media.model.Bookmark
import no.rensavo.presentation.player.FullScreenPlayerFragment

final class BookmarksListHandler(private val receiver: FullScreenPlayerFragment):
        Function1<List<Bookmark>, Unit> {

    override fun invoke(bookmarks: List<Bookmark>) {
        receiver.bookmarksAdapter.submitList(bookmarks)
        receiver.playerAdapter.bookmarks = bookmarks
        receiver.playerAdapter.select(PlayerControlsPanel.Section.BOOKMARKS)
        receiver.bookmarksHeaderAdapter.apply {
            checkboxEnabled = bookmarks.isNotEmpty()
            if (!checkboxEnabled) {
                selected = false
            }
            // Refreshes only the header item at position 0; an empty list also unchecks it.
            notifyItemRangeChanged(0, 1, null)
        }
        if (bookmarks.isEmpty()) {
            // The placeholder sits right after the car-mode row and the header (index 2 of the concat adapter) while
            // the list is empty.
            receiver.concatAdapter.addAdapter(2, receiver.bookmarksPlaceholderAdapter)
        } else {
            receiver.concatAdapter.removeAdapter(receiver.bookmarksPlaceholderAdapter)
        }
    }

}
