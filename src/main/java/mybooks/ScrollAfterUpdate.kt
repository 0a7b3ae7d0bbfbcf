/*
 * Run after the nested list commits, it restores the stored offset for key 0 and attaches an
 * OffsetScrollListener on the same store.
 */
package mybooks

import androidx.recyclerview.widget.RecyclerView
import app.recycler.OffsetScrollListener

internal class ScrollAfterUpdate(
    val adapter: ItemListAdapter,
    val recyclerView: RecyclerView
) : Runnable {
    override fun run() {
        val list = recyclerView
        val scroller = adapter.scroller
        scroller.restoreOffset(list, 0)
        val listener = OffsetScrollListener(scroller, 0)
        list.addOnScrollListener(listener)
    }
}
