package bookmarks

import android.view.View

class BookmarksClickListener(private val fragment: BookmarksFragment) : View.OnClickListener {

    /**
     * The title bar's back button: any click leaves the screen; the clicked view is ignored.
     */
    override fun onClick(view: View?) {
        fragment.viewModel.router.exit()
    }

}
