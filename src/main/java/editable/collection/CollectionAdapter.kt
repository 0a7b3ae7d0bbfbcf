/*
 * Shows release bundles in a RecyclerView list and diffs each submitted list with
 * ReleaseItemDiffCallback. onCreateViewHolder inflates release_item and collects its child views
 * into a ReleaseItemBinding. CollectionViewHolder.bind then fills those views from one bundle and
 * reports row clicks and button clicks as release ids through the two callbacks. The hasItems flag
 * is state shared with other code: ToggleChangeListener sets it and rebinds every row, submitList
 * clears it for an empty or null list, and bind reads it to show or hide each row's button.
 */
package editable.collection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.bookshelf.add.ReleaseItemDiffCallback
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.DownloadStatus
import app.media.model.ReleaseBundle
import app.media.model.ReleaseType.PODCAST
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import app.status.ReleaseStatusChecks
import app.view.hide as gone
import app.view.setOnClick
import app.view.setVisible as visibleIf
import inflater.LayoutInflaterHelper
import com.google.android.material.textview.MaterialTextView
import no.rensavo.R
import no.rensavo.presentation.common.view.ReleaseCoverView
import no.rensavo.presentation.common.view.textview.ChainTextView
import ui.binding.ReleaseItemBinding

class CollectionAdapter(
    val formatter: DateFormatter,
    val imageLoader: ImageLoader,
    val showReleaseType: Boolean,
    val onReleaseClick: (releaseId: String) -> Unit,
    val onReleaseAction: (releaseId: String) -> Unit
) : DiffListAdapter<ReleaseBundle, CollectionAdapter.CollectionViewHolder>(ReleaseItemDiffCallback) {

    /**
     * Read on every bind to decide whether the action button is visible, so changing it shows no
     * effect until the rows are rebound.
     */
    var hasItems: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        // Child views are looked up by id under this inflated root, and a null result from the
        // helper throws at the double-bang.
        val view = LayoutInflaterHelper.inflate(parent, R.layout.release_item, parent, false)!!

        // Looks up a child of the item layout; a missing one fails with its resource name
        fun required(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val button = required(R.id.button) as ImageButton
        val cover = required(R.id.cover) as ReleaseCoverView
        // Looked up only so that a layout without the details view fails here, since the binding
        // does not take it.
        required(R.id.details) as LinearLayout
        val tvDownloadStatus = required(R.id.tvDownloadStatus) as MaterialTextView
        val tvReleaseNumber = required(R.id.tvReleaseNumber) as TextView
        val tvReleaseStatus = required(R.id.tvReleaseStatus) as TextView
        val title = required(R.id.title) as MaterialTextView
        val authors = required(R.id.authors) as ChainTextView
        val availableFrom = required(R.id.availableFrom) as MaterialTextView

        return CollectionViewHolder(
            ReleaseItemBinding(
                view as ConstraintLayout,
                button,
                cover,
                tvDownloadStatus,
                tvReleaseNumber,
                tvReleaseStatus,
                title,
                authors,
                availableFrom
            )
        )
    }

    /**
     * A null or empty list forces hasItems to false, which hides the button on rows bound later,
     * while a non-empty list keeps the current value.
     */
    override fun submitList(list: List<ReleaseBundle>?) {
        if (list.isNullOrEmpty()) {
            hasItems = false
        }
        super.submitList(list)
    }

    inner class CollectionViewHolder(val binding: ReleaseItemBinding) :
        BindingViewHolder<ReleaseBundle>(binding) {

        override fun bind(item: ReleaseBundle) {
            val release = item.release
            val releaseId = release.id

            // Listeners are set on each bind and capture this item's id, so a recycled holder
            // reports the release it now shows.
            binding.root.setOnClick { onReleaseClick(releaseId) }

            with(binding.button) {
                isVisible = hasItems
                setOnClick { onReleaseAction(releaseId) }
            }

            // With a series entry number of 3, the podcast episode format or the release format is
            // filled with 3; without a series entry number the view is hidden.
            val releaseNumber = item.seriesEntry?.releaseNumber
            val releaseType = release.type
            with(binding.tvReleaseNumber) {
                if (releaseNumber != null) {
                    visibleIf(true)
                    text = binding.root.context.getString(
                        if (releaseType == PODCAST) R.string.release_episode_number_format
                        else R.string.release_number_format,
                        releaseNumber
                    )
                } else {
                    gone()
                }
            }

            binding.cover.loadCover(imageLoader, release.cover)
            if (showReleaseType) binding.cover.setReleaseTypeOverlay(releaseType)

            // For podcasts the authors view shows the release date, and a null date hides it; for
            // other types it joins each author's name through ReleaseNumberSelector.
            with(binding.authors) {
                if (releaseType == PODCAST) {
                    val date = release.releaseDate
                    if (date == null) {
                        gone()
                    } else {
                        visibleIf(true)
                        text = formatter.formatDate(date)
                    }
                } else {
                    joinElements(item.authors, ReleaseNumberSelector)
                }
            }

            binding.title.text = release.title

            with(binding.tvReleaseStatus) {
                // A null isFinished counts as not finished, so the status line is hidden.
                visibleIf(item.isFinished ?: false)
            }

            with(binding.availableFrom) {
                when {
                    // When the check passes, the formatted mediaAvailableFrom time fills the
                    // available-at string; otherwise the line is hidden.
                    ReleaseStatusChecks.showMediaAvailableFrom(item) -> {
                        visibleIf(true)
                        text = context.getString(
                            R.string.release_available_at,
                            formatter.formatTime(release.mediaAvailableFrom)
                        )
                    }

                    else -> gone()
                }
            }

            with(binding.tvDownloadStatus) {
                // IN_PROGRESS shows the progress value, with a missing value shown as 0, and
                // COMPLETED shows the complete text; every other status hides the line.
                when (item.downloadStatus) {
                    DownloadStatus.IN_PROGRESS -> {
                        visibleIf(true)
                        text = binding.root.context.getString(
                            R.string.release_download_progress_format,
                            item.activeDownloadProgress ?: 0
                        )
                    }

                    DownloadStatus.COMPLETED -> {
                        visibleIf(true)
                        text = binding.root.context.getString(R.string.release_download_complete)
                    }

                    else -> gone()
                }
            }
        }
    }
}
