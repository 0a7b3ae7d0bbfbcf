/*
 * Binds one Series into its row: title, subtitle, cover image, and a click listener that reports
 * the series id.
 */
package app.releases2

import app.view.setTextOrGone
import app.imageload.ImageLoader
import app.media.model.Series
import app.recycler.BindingViewHolder
import ui.binding.SeriesItemBinding

class SeriesItemViewHolder(
    private val binding: SeriesItemBinding,
    private val imageLoader: ImageLoader,
    val onSeriesClick: (String) -> Unit
) : BindingViewHolder<Series>(binding) {

    override fun bind(item: Series) {
        // A new listener on each bind keeps a recycled row's click tied to the series bound last.
        binding.root.setOnClickListener(SeriesItemClickListener(this, item))
        binding.title.text = item.name
        binding.tvSubtitle.setTextOrGone(item.description)
        binding.ivSeriesImage.loadCover(imageLoader, item.image)
    }
}
