package mybooks

import androidx.recyclerview.widget.RecyclerView
import app.recycler.OffsetScrollListener

class ScrollAfterUpdate(
    val adapter: ItemListAdapter,
    val recyclerView: RecyclerView
) : Runnable {
    /**
     * Restores offset slot 0, then attaches a listener on that same slot, so restoring and
     * tracking share one id.
     */
    override fun run() {
        val list = recyclerView
        val scroller = adapter.scroller
        with(scroller) { list.restoreOffset(id = 0) }
        val listener = OffsetScrollListener(scroller, id = 0)
        list.j(listener)
    }
}
