/*
 * Restores the section adapter's saved scroll offset for one position, then adds an
 * OffsetScrollListener built on the same tracker and position. Each run adds another listener.
 */
package app.bookshelf.add

import androidx.recyclerview.widget.RecyclerView
import app.recycler.OffsetScrollListener

internal class ScrollAndHighlightRunnable(
        private val adapter: SeriesSectionAdapter,
        private val recyclerView: RecyclerView,
        private val position: Int,
) : Runnable {
    override fun run() {
        adapter.selectionTracker.apply {
            restoreOffset(recyclerView, position)
            recyclerView.addOnScrollListener(OffsetScrollListener(this, position))
        }
    }
}
