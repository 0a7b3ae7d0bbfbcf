/*
 * Shows browse items as poster cards with a thumbnail, a title and a subtitle. The adapter
 * inflates PosterItemBinding for each row. Each bind asks the shared imageLoader for a thumbnail
 * and hands root clicks to an ItemClickHandler built from the adapter and the bound item.
 */
package app.browse

import android.view.LayoutInflater
import android.view.ViewGroup
import app.imageload.ImageLoader
import app.recycler.BindingViewHolder
import app.view.setOnClick
import app.viewdata.BrowseItemViewData
import ui.binding.PosterItemBinding

class PosterListAdapter(val onItemClick: (BrowseItemViewData) -> Unit, val imageLoader: ImageLoader) : BaseReleaseAdapter<PosterListAdapter.PosterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterViewHolder {
        return PosterViewHolder(PosterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class PosterViewHolder(val binding: PosterItemBinding) : BindingViewHolder<BrowseItemViewData>(binding) {
        override fun bind(item: BrowseItemViewData) {
            // Uses loadThumbnail where the cover adapter uses loadCover.
            imageLoader.loadThumbnail(binding.cover.ivCover, item.image.orEmpty())
            binding.title.text = item.title
            binding.subtitle.text = item.subtitle

            // this@PosterListAdapter names the outer adapter, because a bare this here is the
            // holder.
            binding.root.setOnClick(ItemClickHandler(this@PosterListAdapter, item))
        }
    }
}
