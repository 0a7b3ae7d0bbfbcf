package app.browse

import androidx.core.view.isVisible
import app.media.model.BrowseItemLink
import app.recycler.BindingViewHolder
import app.recycler.PositionOffsetStore
import app.view.setOnClick
import app.viewdata.BrowseSectionViewData
import ui.binding.BrowseGroupBinding

/**
 * One Browse section: its title, which opens the section when it has a link, over its own list of
 * items. The list's scroll offset is kept per section position in [positionHandler].
 */
class SectionViewHolder(
    val binding: BrowseGroupBinding,
    val adapter: BaseReleaseAdapter<*>,
    private val onSectionClick: (String?, BrowseItemLink) -> Unit,
    val positionHandler: PositionOffsetStore,
) : BindingViewHolder<BrowseSectionViewData>(binding) {

    fun position(): Int = bindingAdapterPosition

    override fun bind(item: BrowseSectionViewData) {
        binding.tvSectionTitle.apply {
            text = item.title
            isVisible = !item.title.isNullOrEmpty()
            val link = item.link
            if (link == null) setOnClickListener(null) else setOnClick { onSectionClick(item.title, link) }
        }
        adapter.submitList(item.items)
        // The runnable adds this position's offset listener; the one of an earlier bind goes first.
        binding.rvSectionItems.clearOnScrollListeners()
        binding.rvSectionItems.post(SectionScrollRunnable(this, binding, binding.rvSectionItems))
    }
}
