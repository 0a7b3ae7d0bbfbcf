package app.release.toc

import android.view.View

/**
 * Holds the owning fragment; a click (the title bar's back button) leaves the screen.
 */
class RetryClickListener(private val owner: ReleaseTocFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.viewModel.router.exit()
    }
}
