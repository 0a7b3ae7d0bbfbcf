/*
 * Shows Series rows in a paging list adapter that is compared by id through ReleaseDiffCallback.
 * The sleepMode FetchPageRef is passed unchanged to PagingListAdapter. Each holder gets the image
 * loader and the String click callback.
 */
package app.releases2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.imageload.ImageLoader
import app.media.model.Series
import app.releases.FetchPageRef
import app.recycler.PagingListAdapter
import ui.binding.SeriesItemBinding

class ReleaseListAdapter(val imageLoader: ImageLoader, val onItemClick: (String)->Unit, sleepMode: FetchPageRef)
        : PagingListAdapter<Series, SeriesItemViewHolder>(sleepMode, ReleaseDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesItemViewHolder {
        return SeriesItemViewHolder(SeriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), imageLoader, onItemClick)
    }

}
