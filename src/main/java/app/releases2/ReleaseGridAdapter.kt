/*
 * Shows Series as series_item rows in a list that is compared by id through
 * ReleaseItemDiffCallback. Each holder gets the shared image loader and the click callback, which
 * takes a String.
 */
package app.releases2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.imageload.ImageLoader
import app.media.model.Series
import app.recycler.DiffListAdapter
import no.rensavo.R
import ui.binding.SeriesItemBinding

class ReleaseGridAdapter(val imageLoader: ImageLoader, val onItemClick: (String)->Unit) : DiffListAdapter<Series, SeriesItemViewHolder>(ReleaseItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesItemViewHolder {
        return SeriesItemViewHolder(SeriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), imageLoader, onItemClick)
    }

    /**
     * Every position returns the same layout resource id, so all rows share one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.series_item
    }
}
