/*
 * Lets a paging snap act like PagerSnapHelper inside the list, but gives no snap target while a
 * LinearLayoutManager fully shows the first or the last item, so the list can rest at either end.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

class EdgeSnapHelper : PagerSnapHelper() {
    // No snapping while the first or the last item is completely visible
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? = if (layoutManager is LinearLayoutManager) {
        val atStart = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        if (atStart) {
            null
        } else {
            val atEnd = layoutManager.findLastCompletelyVisibleItemPosition()
            // With an empty list both sides are -1, so no snap happens either.
            if (atEnd == layoutManager.itemCount - 1) null else super.findSnapView(layoutManager)
        }
    } else {
        super.findSnapView(layoutManager)
    }
}
