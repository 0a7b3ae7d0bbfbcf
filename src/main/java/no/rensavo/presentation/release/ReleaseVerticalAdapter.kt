package no.rensavo.presentation.release

import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.Release
import app.media.model.ReleaseType
import no.rensavo.R
import no.rensavo.presentation.search.query.SearchResultAdapter
import no.rensavo.presentation.search.query.SearchResultViewHolder

/**
 * Releases in a vertical list: cover, title and release date, with the release type before the
 * date when [showReleaseTypes] is on. A tap opens the release by id.
 */
class ReleaseVerticalAdapter(
    private val dateTimeFormatter: DateFormatter,
    private val imageLoader: ImageLoader,
    private val showReleaseTypes: Boolean,
    onItemClick: (String) -> Unit,
) : SearchResultAdapter<Release>(Release::id, onItemClick) {
    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val release = getItem(position)
        val date = release.releaseDate?.let(dateTimeFormatter::formatDate)
        // Labelled as the details page's format tabs label it.
        val type = if (!showReleaseTypes) null
            else holder.itemView.context.getString(if (release.type == ReleaseType.AUDIO_BOOK) R.string.label_audiobook else R.string.label_ebook)
        holder.bind(imageLoader, release.cover, release.title, listOfNotNull(type, date).joinToString(" · "))
    }
}
