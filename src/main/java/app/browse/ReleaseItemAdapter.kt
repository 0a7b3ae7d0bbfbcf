/*
 * Inner adapter for release grid cards. bind fills title and contributors, loads the cover, clears
 * any earlier overlay, then walks the item's overlays: a future availability date becomes a
 * top-right label, and a release type is drawn only when showReleaseType is true. Taps on the
 * cover go to CoverClickListener and taps on the card to ReleaseClickAction.
 */
package app.browse

import android.view.LayoutInflater
import android.view.ViewGroup
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.viewdata.BrowseItemViewData
import app.recycler.BindingViewHolder
import app.view.onClick
import no.rensavo.R
import no.rensavo.presentation.common.view.ReleaseCoverView
import ui.binding.ReleaseGridItemBinding
import java.time.OffsetDateTime
import app.media.model.MediaAvailability

class ReleaseItemAdapter(
    private val dateTimeFormatter: DateFormatter,
    private val imageLoader: ImageLoader,
    private val showReleaseType: Boolean,
    val onItemClick: (BrowseItemViewData) -> Unit,
) : BaseReleaseAdapter<ReleaseItemAdapter.ReleaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseViewHolder =
        ReleaseViewHolder(
            ReleaseGridItemBinding.inflate(
                LayoutInflater.from(parent.context), parent
            )
        )

    inner class ReleaseViewHolder(
        val binding: ReleaseGridItemBinding
    ) : BindingViewHolder<BrowseItemViewData>(binding) {

        override fun bind(item: BrowseItemViewData) {
            binding.title.text = item.title
            binding.contributors.text = item.subtitle
            with(binding.cover) {
                onClick(CoverClickListener(this@ReleaseItemAdapter, item))
                loadCover(imageLoader, item.image)
                // Cleared before adding, since a reused holder could otherwise keep the previous
                // release's overlay.
                removeCoverOverlay()
                item.overlays?.forEach {
                    when {
                        it is MediaAvailability.MediaAvailableFrom -> {
                            // Checked against the device clock at bind time: an item available
                            // from a later date shows the formatted date, one already available
                            // shows none, and the label stays until the next bind.
                            if (OffsetDateTime.now() < it.mediaAvailableFrom) {
                                setCoverOverlay(
                                    ReleaseCoverView.Position.TOP_RIGHT,
                                    context.getString(
                                        R.string.browse_release_available_date,
                                        dateTimeFormatter.formatDate(it.mediaAvailableFrom.toLocalDate()),
                                    ),
                                    2131100552,
                                )
                            }
                        }

                        // Overlay kinds other than these two are skipped.
                        it is MediaAvailability.ReleaseType -> {
                            if (showReleaseType) {
                                setReleaseTypeOverlay(it.releaseType)
                            }
                        }
                    }
                }
            }
            binding.root.onClick(ReleaseClickAction(this@ReleaseItemAdapter, item))
        }
    }
}
