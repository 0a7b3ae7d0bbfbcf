/*
 * Adapter for a grid of release bundles that builds each cell's holder with the image loader,
 * flag, click callback and date formatter; list changes are diffed with ReleaseItemDiffCallback.
 */
package app.bookshelf.add

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.binding.ReleaseGridItemBinding
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.ReleaseBundle
import app.recycler.DiffListAdapter

internal class ReleaseGridAdapter(
        private val imageLoader: ImageLoader,
        private val showCovers: Boolean,
        private val onItemClick: (id: String, position: Int) -> Unit,
        private val dateTimeFormatter: DateFormatter,
) : DiffListAdapter<ReleaseBundle, ReleaseGridViewHolder>(ReleaseItemDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseGridViewHolder {
        // showCovers is passed as the holder's showReleaseType, so it decides whether the
        // release-type overlay is drawn.
        return ReleaseGridViewHolder(ReleaseGridItemBinding.inflate(
                LayoutInflater.from(parent.context), parent), imageLoader, showCovers, onItemClick, dateTimeFormatter)
    }
}
