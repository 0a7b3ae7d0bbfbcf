package no.rensavo.presentation.browse

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Vertical staggered grid of spanCount columns; the base d0 behavior never runs.
 */
class BrowseTagLayoutManager(spanCount: Int) : StaggeredGridLayoutManager(spanCount, VERTICAL) {

    // Intentionally does nothing
    override fun d0(view: RecyclerView) = Unit
}
