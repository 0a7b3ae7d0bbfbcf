package no.rensavo.presentation.browse

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Vertical staggered grid of spanCount columns; the base onItemsChanged behavior never runs.
 */
class BrowseTagLayoutManager(spanCount: Int) : StaggeredGridLayoutManager(spanCount, VERTICAL) {

    // Intentionally does nothing
    override fun onItemsChanged(view: RecyclerView) = Unit
}
