package app.ui.sections

import app.content.Section
import app.crashlytics.nativebridge.ViewUtils
import app.recycler.BindingViewHolder
import ui.binding.SectionItemBinding

class SectionViewHolder(
    val binding: SectionItemBinding,
    val onSectionClick: (Section) -> Unit,
) : BindingViewHolder<Section>(binding) {
    override fun bind(item: Section) {
        ViewUtils.setOnClick(binding.root) { onSectionClick(item) }
        binding.titleText.setText(item.title)
        // Index is zero-based but shown one-based, so 0 displays "1"; a null index passes null
        // text.
        binding.numberText.setText(item.index?.let { (it + 1).toString() })
    }
}
