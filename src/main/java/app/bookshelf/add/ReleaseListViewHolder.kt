/*
 * Binds one release bundle into a list row: cover with an optional type overlay, release number, a
 * details line, title, a finished marker, an upcoming-availability label and a download status.
 * Tapping the row calls onReleaseClick with the release id only. Most optional views are either
 * filled and shown or hidden on each bind, so a recycled row does not carry them over from its
 * previous item.
 */
package app.bookshelf.add

import ui.binding.ReleaseListItemBinding
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.DownloadStatus
import app.media.model.ReleaseBundle
import app.media.model.ReleaseType
import no.rensavo.R
import app.recycler.BindingViewHolder
import release.isUpcoming
import app.view.hide
import app.view.setOnClick
import app.view.setVisible
import app.view.show

class ReleaseListViewHolder(
        private val binding: ReleaseListItemBinding,
        private val dateTimeFormatter: DateFormatter,
        private val imageLoader: ImageLoader,
        private val showReleaseType: Boolean,
        private val onReleaseClick: (id: String) -> Unit,
) : BindingViewHolder<ReleaseBundle>(binding) {

    override fun bind(item: ReleaseBundle) {
        binding.root.setOnClick { onReleaseClick(item.release.id) }

        val itemRelease = item.release

        binding.cover.loadCover(imageLoader, itemRelease.cover)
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
            binding.releaseNumber.hide()
        }

        // Podcasts show their release date in the details line instead of the authors. A podcast
        // with no release date hides the details line.
        if (itemRelease.type == ReleaseType.PODCAST) {
            itemRelease.releaseDate?.let {
                binding.details.show()
                binding.details.text = dateTimeFormatter.formatDate(it)
            } ?: binding.details.hide()
        } else {
            binding.details.joinElements(item.authors, { it.name })
        }
        binding.title.text = itemRelease.title

        // A null isFinished counts as not finished and hides the marker.
        binding.releaseStatus.setVisible(item.isFinished ?: false)

        binding.availableFrom.apply {
            if (isUpcoming(item)) {
                setVisible(true)
                text = context.getString(R.string.overlay_text_upcoming, dateTimeFormatter.formatTime(itemRelease.mediaAvailableFrom))
            } else {
                hide()
            }
        }

        binding.downloadStatus.apply {
            // Only completed and in-progress downloads show a status. A missing progress value is
            // shown as 0, and every other status hides the view.
            when (item.downloadStatus) {
                DownloadStatus.COMPLETED -> {
                    setVisible(true)
                    text = binding.root.context.getString(R.string.release_download_status_downloaded)
                }
                DownloadStatus.IN_PROGRESS -> {
                    setVisible(true)
                    text = binding.root.context.getString(R.string.release_download_status_in_progress, item.activeDownloadProgress ?: 0)
                }
                else -> hide()
            }
        }
    }
}
