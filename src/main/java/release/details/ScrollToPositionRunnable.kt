/*
 * Restores the actor list's scroll offset at the given position through the adapter's image
 * loader. It then adds an OffsetScrollListener for the same loader and position, so offsets keep
 * being tracked as the user scrolls.
 */
package release.details

import androidx.recyclerview.widget.RecyclerView
import app.recycler.OffsetScrollListener

internal class ScrollToPositionRunnable(
    private val adapter: ActorsSectionAdapter,
    private val recyclerView: RecyclerView,
    private val currentScrollPosition: Int
) : Runnable {

    override fun run() {
        adapter.imageLoader.restoreOffset(recyclerView, currentScrollPosition)
        recyclerView.addOnScrollListener(
            OffsetScrollListener(
                adapter.imageLoader,
                currentScrollPosition
            )
        )
    }
}
