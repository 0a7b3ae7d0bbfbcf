package bookmarks

import android.view.View

class BookmarksClickListener(private val fragment: BookmarksFragment) : View.OnClickListener {

    /**
     * Any click starts a sync; the clicked view is ignored.
     */
    override fun onClick(view: View?) {
        fragment.viewModel.syncManager.sync()
    }

}
