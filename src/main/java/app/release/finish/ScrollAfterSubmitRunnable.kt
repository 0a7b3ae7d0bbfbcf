package app.release.finish

import androidx.recyclerview.widget.RecyclerView

/**
 * Defers restoring the list to the given position through the fragment's runOnUiThread.
 */
class ScrollAfterSubmitRunnable(
    private val owner: ReleaseFinishFragment,
    private val recyclerView: RecyclerView,
    private val position: Int
) : Runnable {

    override fun run() {
        owner.runOnUiThread(ReleaseFinishFragment.RestoreScrollPosition(owner, recyclerView, position))
    }
}
