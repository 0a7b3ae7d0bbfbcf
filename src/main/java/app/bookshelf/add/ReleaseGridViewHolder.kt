/*
 * Binds one release bundle into a grid cell: title, author names, cover image, a corner overlay
 * and the release-number label. Both the cell and its cover call onItemClick with the release id
 * and the holder's adapter position. The overlay and number label are either set or cleared on
 * each bind, so a recycled cell keeps nothing of these from its previous item.
 */
package app.bookshelf.add

import android.view.View
import ui.binding.ReleaseGridItemBinding
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.ReleaseBundle
import app.media.model.ReleaseType
import no.rensavo.R
import no.rensavo.presentation.common.view.ReleaseCoverView
import app.recycler.BindingViewHolder
import release.isUpcoming
import app.view.setOnClick
import app.view.setVisible

internal class ReleaseGridViewHolder(
        private val binding: ReleaseGridItemBinding,
        private val imageLoader: ImageLoader,
        private val showReleaseType: Boolean,
        private val onItemClick: (id: String, position: Int) -> Unit,
        private val formatter: DateFormatter,
) : BindingViewHolder<ReleaseBundle>(binding) {

    override fun bind(item: ReleaseBundle) {
        // bindingAdapterPosition is read when the click happens, not at bind time, so the position
        // reflects any moves since binding.
        binding.root.setOnClick { onItemClick(item.release.id, bindingAdapterPosition) }
        val itemRelease = item.release
        binding.title.text = itemRelease.title
        binding.contributors.joinElements(item.authors, { it.name })

        binding.cover.setOnClick { onItemClick(item.release.id, bindingAdapterPosition) }
        binding.cover.loadCover(imageLoader, itemRelease.cover)
        // Finished wins over upcoming: a finished item shows the short new label even if
        // isUpcoming also holds. A null isFinished counts as not finished.
        when {
            item.isFinished == true -> binding.cover.setCoverOverlay(
                    ReleaseCoverView.Position.TOP_RIGHT, R.string.overlay_new_short)
            isUpcoming(item) -> binding.cover.setCoverOverlay(
                    ReleaseCoverView.Position.TOP_RIGHT,
                    binding.cover.context.getString(R.string.overlay_text_upcoming, formatter.formatTime(itemRelease.mediaAvailableFrom)),
                    R.color.primary_dark,
            )
            else -> binding.cover.removeCoverOverlay()
        }
        if (showReleaseType) {
            binding.cover.setReleaseTypeOverlay(itemRelease.type)
        }

        val releaseNumber = item.seriesEntry?.releaseNumber
        if (releaseNumber != null) {
            binding.releaseNumber.setVisible(true)
            binding.releaseNumber.text = binding.root.context.getString(
                    if (itemRelease.type == ReleaseType.PODCAST) R.string.overlay_episode_podcast else R.string.overlay_episode,
                    releaseNumber,
            )
        } else {
            // INVISIBLE keeps the label's space, so cells with and without a number keep the same
            // layout.
            binding.releaseNumber.visibility = View.INVISIBLE
        }
    }
}
