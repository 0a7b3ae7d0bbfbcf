package app.release.toc

import android.view.View

/**
 * Holds the owning fragment; a click asks its router to retry.
 */
class RetryClickListener(private val owner: ReleaseTocFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.viewModel.router.retry()
    }
}
