/*
 * Fills a section header row from a SectionItem and forwards clicks on the row, with that item, to
 * onSectionClick.
 */
package app.ui.sections

import app.crashlytics.nativebridge.ViewUtils
import app.recycler.BindingViewHolder
import app.binding.ItemSectionHeaderBinding
import app.ui.sections.model.SectionItem

class SectionViewHolder(
    val binding: ItemSectionHeaderBinding,
    val onSectionClick: (SectionItem) -> Unit,
) : BindingViewHolder<SectionItem>(binding) {
    override fun bind(item: SectionItem) {
        ViewUtils.setOnClick(binding.root) { onSectionClick(item) }
        binding.titleText.setText(item.label)
        // A zero-based number is shown one-based, so 0 becomes "1"; a null number passes null
        // text.
        binding.numberText.setText(item.number?.let { (it + 1).toString() })
    }
}
