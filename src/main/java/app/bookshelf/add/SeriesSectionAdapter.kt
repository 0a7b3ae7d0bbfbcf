/*
 * Shows a list of series, where each row holds a title, a see-all button and an inner RecyclerView
 * of that series' releases. onCreateViewHolder gives each holder its own ReleaseGridAdapter and
 * sets up the inner list once. bind then refreshes the row's text and click target, submits the
 * releases to that inner adapter, and reattaches the adapter on every bind.
 */
package app.bookshelf.add

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.crashlytics.nativebridge.ViewUtils
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.SeriesBundle
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import app.recycler.PositionOffsetStore
import app.recycler.addMarginDecorationIfAbsent
import ui.binding.SeriesSectionBinding

internal class SeriesSectionAdapter(
    val imageLoader: ImageLoader,
    val selectionTracker: PositionOffsetStore,
    val showSeeAll: Boolean,
    val onItemClick: (String, Int) -> Unit,
    val onSeeAllClick: (String) -> Unit,
    val imageOptions: DateFormatter,
) : DiffListAdapter<SeriesBundle, SeriesSectionAdapter.SeriesSectionViewHolder>(
    ReleaseIdComparator,
) {

    inner class SeriesSectionViewHolder(
        val binding: SeriesSectionBinding,
        val innerAdapter: ReleaseGridAdapter,
    ) : BindingViewHolder<SeriesBundle>(binding) {

        override fun bind(item: SeriesBundle) {
            val series = item
            val name = series.series.name

            with(binding) {
                ViewUtils.setClickListener(btSeeAllSeries, SectionClickListener(this@SeriesSectionAdapter, series))
                title.text = name
                // A blank name, whether empty or only whitespace, hides the title.
                ViewUtils.setVisible(title, !name.isBlank())
                // Holders are reused for other rows, so scroll listeners left on the inner list by
                // an earlier bind are removed first.
                recyclerView.clearOnScrollListeners()
            }

            // The row's adapter position is read at this moment and handed to the runnable along
            // with the new release list.
            innerAdapter.submitList(
                series.releases,
                ScrollAndHighlightRunnable(this@SeriesSectionAdapter, binding.recyclerView, bindingAdapterPosition),
            )
            binding.recyclerView.adapter = innerAdapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesSectionViewHolder {
        val binding = SeriesSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val innerAdapter = ReleaseGridAdapter(imageLoader, showSeeAll, onItemClick, imageOptions)
        return SeriesSectionViewHolder(binding, innerAdapter).apply {
            binding.recyclerView.apply {
                itemAnimator = null
                layoutManager = ActorsLayoutManagerFactory.create(parent.context)
                addMarginDecorationIfAbsent()
            }
        }
    }
}
