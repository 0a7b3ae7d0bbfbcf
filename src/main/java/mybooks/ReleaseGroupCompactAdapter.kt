package mybooks

import android.view.LayoutInflater
import android.view.ViewGroup
import app.imageload.ImageLoader
import app.media.model.ReleaseGroupMetaData
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import app.view.setOnSingleClickListener
import ui.binding.ReleaseGroupCompactBinding

/**
 * Shows release groups as compact RecyclerView rows with a name, a release count and cover images,
 * and reports taps by group id. DiffListAdapter with ItemDiffCallback works out list updates,
 * onCreateViewHolder inflates one compact binding per row, and bind fills that binding from the
 * item.
 */
class ReleaseGroupCompactAdapter(
    private val layoutInflater: LayoutInflater,
    private val imageLoader: ImageLoader,
    private val onReleaseClick: (releaseGroupId: String) -> Unit
) : DiffListAdapter<ReleaseGroupMetaData, ReleaseGroupCompactAdapter.ReleaseGroupCompactViewHolder>(ItemDiffCallback) {

    /**
     * Inflated with attachToParent false because RecyclerView adds the row itself; every holder
     * shares the adapter's image loader.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseGroupCompactViewHolder =
        ReleaseGroupCompactViewHolder(imageLoader, ReleaseGroupCompactBinding.inflate(layoutInflater, parent, false))

    inner class ReleaseGroupCompactViewHolder(
        private val imageLoader: ImageLoader,
        private val compactBinding: ReleaseGroupCompactBinding
    ) : BindingViewHolder<ReleaseGroupMetaData>(compactBinding) {

        override fun bind(item: ReleaseGroupMetaData) {
            compactBinding.apply {
                name.text = item.name
                // The count appears as a plain number, with no formatting or label.
                releaseCount.text = item.releaseCount.toString()
                // A null image list becomes an empty list, so loadCovers always receives a list.
                cover.loadCovers(imageLoader, item.releaseImages ?: emptyList())
                // The listener is replaced on every bind, so a recycled row reports the id of the
                // item it shows now.
                root.setOnSingleClickListener {
                    this@ReleaseGroupCompactAdapter.onReleaseClick(item.releaseGroupId)
                }
            }
        }
    }
}
