/*
 * Binds each ReleaseBundle of the list to a cell sized at bind time, and loads its cover. The play
 * button shows pause only when the bound release is the active one and it is playing. The cell and
 * the button each get a listener holding the adapter and the item. onItemClick and
 * onItemActionClick pass these events on to the constructor callbacks. The list diff ignores
 * activeRelease, so a change to it shows only when cells are bound again.
 */
package mybooks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.imageload.ImageLoader
import app.media.model.ReleaseBundle
import app.view.setOnClick
import app.viewdata.ReleaseState
import no.rensavo.R

/**
 * The user's recent releases as square cells of itemSize: a click opens the release, the button
 * plays or pauses it; the cell of the release the player holds shows its state on the button.
 */
class ReleaseListAdapter(
    private val imageLoader: ImageLoader,
    private val itemSize: Int,
    private val itemClickListener: (String) -> Unit,
    private val itemActionClickListener: (ReleaseBundle) -> Unit,
) : ListAdapter<ReleaseBundle, ReleaseListAdapter.ViewHolder>(DiffCallback) {

    /** Set by the screen, which then rebinds the cells. */
    var activeRelease: ReleaseState? = null

    fun onItemClick(releaseId: String) = itemClickListener(releaseId)

    fun onItemActionClick(item: ReleaseBundle) = itemActionClickListener(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_recent_release, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Only the width is forced here; the cell's height stays as the layout gives it, while the
        // cover is made square.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply { width = itemSize }
        holder.cover.layoutParams = holder.cover.layoutParams.apply {
            width = itemSize
            height = itemSize
        }
        // A release with no cover passes an empty string to the loader.
        imageLoader.loadCover(holder.cover, item.release.cover.orEmpty())
        holder.title.text = item.release.title
        // A state for another release counts as none, so that cell shows play.
        val active = activeRelease?.takeIf { it.releaseId == item.release.id }
        holder.button.setImageResource(
            if (active?.isPlaying == true) R.drawable.playback_ic_pause else R.drawable.playback_ic_play
        )
        holder.itemView.setOnClick(ReleaseItemClickListener(this, item))
        holder.button.setOnClick(ActionClickListener(this, item))
    }

    class ViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val button: ImageButton = view.findViewById(R.id.button)
        val cover: ImageView = view.findViewById(R.id.iv_release)
        val title: TextView = view.findViewById(R.id.title)
    }

    /**
     * Rows match by release id, and a row is rebound when any field of its bundle differs.
     */
    private object DiffCallback : DiffUtil.ItemCallback<ReleaseBundle>() {
        override fun areItemsTheSame(oldItem: ReleaseBundle, newItem: ReleaseBundle) =
            oldItem.release.id == newItem.release.id

        override fun areContentsTheSame(oldItem: ReleaseBundle, newItem: ReleaseBundle) = oldItem == newItem
    }
}
