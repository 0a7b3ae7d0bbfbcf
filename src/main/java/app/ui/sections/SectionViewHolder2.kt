/*
 * Binds a regular section row: it shows the item's label and its one-based number, and passes the
 * item to the click callback.
 */
package app.ui.sections

import app.binding.ItemSectionBinding
import app.recycler.BindingViewHolder
import app.ui.sections.model.SectionItem
import app.view.onClick

/**
 * ViewHolder for a regular (non-header) section row.
 */
class SectionViewHolder2(
    private val binding: ItemSectionBinding,
    private val onSectionClick: (SectionItem) -> Unit,
) : BindingViewHolder<SectionItem>(binding) {

    override fun bind(item: SectionItem) {
        binding.root.onClick { onSectionClick(item) }
        binding.title.text = item.label
        // The number is stored zero-based, so 0 shows as "1". A null number gives null text.
        binding.number.text = item.number?.inc()?.toString()
    }
}
