/*
 * Puts back a section's stored scroll offset for the holder's position, then attaches a listener
 * that records later offsets under that position and sets the holder's adapter.
 */
package app.browse

import androidx.recyclerview.widget.RecyclerView
import app.recycler.OffsetScrollListener
import ui.binding.BrowseGroupBinding

class SectionScrollRunnable(
    private val fragment: SectionViewHolder,
    private val binding: BrowseGroupBinding,
    private val recyclerView: RecyclerView,
) : Runnable {
    override fun run() {
        fragment.positionHandler.restoreOffset(binding.rvSectionItems, fragment.position())
        recyclerView.apply {
            addOnScrollListener(OffsetScrollListener(fragment.positionHandler, fragment.position()))
            adapter = fragment.adapter
        }
    }
}
