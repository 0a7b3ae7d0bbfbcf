package app.player

import no.rensavo.presentation.player.FullScreenPlayerFragment

final class BookmarksListHandler(private val receiver: FullScreenPlayerFragment):
        Function1<List<Any>, Unit> {

    override fun invoke(bookmarks: List<Any>) {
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
            // The placeholder sits at index 3 of the concat adapter while the list is empty.
            receiver.concatAdapter.addAdapter(3, receiver.bookmarksPlaceholderAdapter)
        } else {
            receiver.concatAdapter.removeAdapter(receiver.bookmarksPlaceholderAdapter)
        }
    }

}
