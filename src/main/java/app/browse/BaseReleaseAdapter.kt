/*
 * Base for the inner adapters of a browse section, giving all of them one diff rule for their
 * BrowseItemViewData lists.
 */
package app.browse

import androidx.recyclerview.widget.DiffUtil
import app.recycler.DiffListAdapter
import app.viewdata.BrowseItemViewData
import app.recycler.BindingViewHolder

abstract class BaseReleaseAdapter<VH : BindingViewHolder<BrowseItemViewData>>() :
    DiffListAdapter<BrowseItemViewData, VH>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BrowseItemViewData>() {
            override fun areContentsTheSame(oldItem: BrowseItemViewData, newItem: BrowseItemViewData): Boolean =
                oldItem == newItem

            // Identity is the bannerId alone, so an item whose other fields change is updated in
            // place rather than removed and re-added.
            override fun areItemsTheSame(oldItem: BrowseItemViewData, newItem: BrowseItemViewData): Boolean =
                oldItem.bannerId == newItem.bannerId
        }
    }
}
