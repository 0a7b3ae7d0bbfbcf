/*
 * Handles a click by asking the fragment's view model to exit.
 */
package bookshelf

import android.view.View

class BookshelfClickListener(private val viewModel: BookshelfFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        viewModel.viewModel.exit()
    }
}
