/*
 * List-row counterpart of the grid adapter. It creates ReleaseListViewHolder rows with the
 * formatter, image loader, type-overlay flag and a click callback that receives only the release
 * id, and diffs with ReleaseItemDiffCallback.
 */
package app.bookshelf.add

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.binding.ReleaseListItemBinding
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.ReleaseBundle
import no.rensavo.R
import app.recycler.DiffListAdapter

internal class ReleaseListAdapter(
        private val dateTimeFormatter: DateFormatter,
        private val imageLoader: ImageLoader,
        private val showReleaseType: Boolean,
        private val onReleaseClick: (id: String) -> Unit,
) : DiffListAdapter<ReleaseBundle, ReleaseListViewHolder>(ReleaseItemDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseListViewHolder {
        return ReleaseListViewHolder(ReleaseListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent), dateTimeFormatter, imageLoader, showReleaseType, onReleaseClick)
    }

    /**
     * The layout resource id serves as the view type, so every row reports the same type and all
     * holders are recycled together.
     */
    override fun getItemViewType(position: Int): Int = R.layout.release_list_item
}
