/*
 * Inner adapter for header sections: each item shows only its title, and a tap on the row sends
 * the item to onItemClick through HeaderClickAction.
 */
package app.browse

import android.view.LayoutInflater
import android.view.ViewGroup
import app.recycler.BindingViewHolder
import app.viewdata.BrowseItemViewData
import app.view.onClick
import ui.binding.HeaderItemBinding

class HeaderAdapter(
    val onItemClick: (BrowseItemViewData) -> Unit
) : BaseReleaseAdapter<HeaderAdapter.HeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ).run {
            HeaderViewHolder(this)
        }

    inner class HeaderViewHolder(
        val binding: HeaderItemBinding
    ) : BindingViewHolder<BrowseItemViewData>(binding) {

        override fun bind(item: BrowseItemViewData) {
            binding.label.text = item.title
            // The click action is rebuilt on each bind, so a reused holder reports the item it now
            // shows.
            binding.root.onClick(HeaderClickAction(this@HeaderAdapter, item))
        }
    }
}
