/*
 * Shows browse items as cover images with a title underneath. The adapter creates a
 * CoverViewHolder for each row by inflating CoverInfoBinding. Each bind loads the item's cover
 * through the shared imageLoader, sets the title and sends root clicks to onItemClick.
 */
package app.browse

import android.view.LayoutInflater
import android.view.ViewGroup
import app.imageload.ImageLoader
import app.recycler.BindingViewHolder
import app.view.setOnClick
import app.viewdata.BrowseItemViewData
import ui.binding.CoverInfoBinding

class CoverListAdapter(val onItemClick: (BrowseItemViewData) -> Unit, val imageLoader: ImageLoader) : BaseReleaseAdapter<CoverListAdapter.CoverViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder {
        return CoverViewHolder(CoverInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class CoverViewHolder(val binding: CoverInfoBinding) : BindingViewHolder<BrowseItemViewData>(binding) {
        override fun bind(item: BrowseItemViewData) {
            // An item with a null image passes an empty string to the loader.
            imageLoader.loadCover(binding.cover.ivCover, item.image.orEmpty())
            binding.info.text = item.title
            // The lambda captures the item given to this bind call.
            binding.root.setOnClick {
                onItemClick(item)
            }
        }
    }
}
