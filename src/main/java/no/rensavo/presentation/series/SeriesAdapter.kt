package no.rensavo.presentation.series

import app.imageload.ImageLoader
import app.media.model.Series
import no.rensavo.presentation.search.query.SearchResultAdapter
import no.rensavo.presentation.search.query.SearchResultViewHolder

/** Series found by a search; a tap opens the series by id. */
class SeriesAdapter(
    private val imageLoader: ImageLoader,
    onSeriesClick: (String) -> Unit,
) : SearchResultAdapter<Series>(Series::id, onSeriesClick) {
    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val series = getItem(position)
        holder.bind(imageLoader, series.image, series.name, series.description)
    }
}
