package mybooks

import android.view.LayoutInflater
import android.view.ViewGroup
import app.imageload.ImageLoader
import app.media.model.ReleaseGroupMetaData
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import app.view.setOnSingleClickListener
import ui.binding.ReleaseGroupBinding

/**
 * Shows release groups as RecyclerView rows with a name, a release count and cover images, and
 * reports taps by group id. DiffListAdapter with ItemDiffCallback works out list updates,
 * onCreateViewHolder inflates one binding per row, and bind fills that binding from the item.
 */
class ReleaseGroupAdapter(
    private val layoutInflater: LayoutInflater,
    private val imageLoader: ImageLoader,
    private val onReleaseClick: (releaseGroupId: String) -> Unit
) : DiffListAdapter<ReleaseGroupMetaData, ReleaseGroupAdapter.ReleaseGroupViewHolder>(ItemDiffCallback) {

    /**
     * Inflated with attachToParent false because RecyclerView adds the row itself; every holder
     * shares the adapter's image loader.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseGroupViewHolder =
        ReleaseGroupViewHolder(imageLoader, ReleaseGroupBinding.inflate(layoutInflater, parent, false))

    inner class ReleaseGroupViewHolder(
        private val imageLoader: ImageLoader,
        private val releaseBinding: ReleaseGroupBinding
    ) : BindingViewHolder<ReleaseGroupMetaData>(releaseBinding) {

        override fun bind(item: ReleaseGroupMetaData) {
            releaseBinding.apply {
                name.text = item.name
                releaseCount.text = item.releaseCount.toString()
                // releaseImages is passed through exactly as the item holds it.
                cover.loadCovers(imageLoader, item.releaseImages)
                // The listener is replaced on every bind, so a recycled row reports the id of the
                // item it shows now and never one it showed earlier.
                root.setOnSingleClickListener {
                    this@ReleaseGroupAdapter.onReleaseClick(item.releaseGroupId)
                }
            }
        }
    }
}
