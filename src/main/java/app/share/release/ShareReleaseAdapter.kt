/*
 * Shows sharing entries in a RecyclerView, where each row's label shows the entry's title and
 * icon. Tapping a row passes its entry to the callback given to the constructor. List updates are
 * diffed with ShareItemDiffCallback, so entries are matched by title alone.
 */
package app.share.release

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.onClick
import no.rensavo.databinding.ShareItemBinding
import app.viewdata.SharingMedium as ShareItemViewData
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter

internal class ShareReleaseAdapter(
  val onShareClick: (ShareItemViewData) -> Unit
) : DiffListAdapter<ShareItemViewData, ShareReleaseAdapter.ViewHolder>(ShareItemDiffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding = ShareItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }
  inner class ViewHolder(
    val binding: ShareItemBinding
  ) : BindingViewHolder<ShareItemViewData>(binding) {

    override fun bind(item: ShareItemViewData) {
      with(binding.label) {
        onClick { onShareClick(item) }
        setText(item.title)
        // Puts the icon at the start of the label; the zeros leave the top, end and bottom without
        // drawables.
        setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
      }
    }
  }
}
