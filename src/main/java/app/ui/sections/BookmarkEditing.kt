package app.ui.sections

import bookmarks.BookmarkAdapter

/** Shows or hides the rows' edit actions (the delete button) and rebinds the rows to show it. */
fun BookmarkAdapter.setEditEnabled(enabled: Boolean) {
    actionsVisible = enabled
    notifyItemRangeChanged(0, itemCount)
}
