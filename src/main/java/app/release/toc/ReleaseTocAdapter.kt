/*
 * Shows one row per chapter with its title, its offset formatted and scaled by the playback speed,
 * and an activated state for the selected chapter. Tapping a row passes its chapter to
 * onChapterClick. selected and speed are read only in bind, so callers must rebind rows after
 * changing them.
 */
package app.release.toc

import android.view.LayoutInflater
import android.view.ViewGroup
import app.media.model.Chapter
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import time.TimeFormatter
import ui.binding.TocItemBinding
import app.view.setOnClick

class ReleaseTocAdapter(
    private val durationFormatter: TimeFormatter,
    val onChapterClick: (Chapter) -> Unit
) : DiffListAdapter<Chapter, ReleaseTocAdapter.TocItemViewHolder>({ o, n -> o.offset == n.offset }) {

    var selected: Chapter? = null
    var speed: Float = 1f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TocItemViewHolder {
        return TocItemViewHolder(TocItemBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    inner class TocItemViewHolder(val binding: TocItemBinding) : BindingViewHolder<Chapter>(binding) {

        override fun bind(item: Chapter) {
            binding.apply {
                root.setOnClick { onChapterClick(item) }
                title.text = item.title
                duration.text = durationFormatter.formatScaledSeconds(item.offset, speed)
                // Matching is by offset, not by identity, so a selected chapter from a newer list
                // still highlights the row with the same offset.
                root.isActivated = selected != null && selected!!.offset == item.offset
            }
        }
    }
}
