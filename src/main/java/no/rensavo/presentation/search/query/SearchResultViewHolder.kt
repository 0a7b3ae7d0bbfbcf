package no.rensavo.presentation.search.query

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.imageload.ImageLoader
import app.view.setVisible
import no.rensavo.R

/** A row of the search results: an image, a title and an optional subtitle. */
class SearchResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val image: ImageView = view.findViewById(R.id.iv_result_image)
    private val title: TextView = view.findViewById(R.id.tv_result_title)
    private val subtitle: TextView = view.findViewById(R.id.tv_result_subtitle)

    fun bind(imageLoader: ImageLoader, imageMap: Map<Int, String>?, title: String, subtitle: String?) {
        this.title.text = title
        this.subtitle.text = subtitle
        this.subtitle.setVisible(!subtitle.isNullOrEmpty())
        // No image map loads nothing, so the row shows the loader's placeholder instead of a recycled image.
        imageLoader.loadThumbnail(image, imageMap.orEmpty())
    }
}

/**
 * A list of search results of one kind, each keyed by [idOf]; a tap hands the item's id to
 * [onItemClick].
 */
abstract class SearchResultAdapter<T : Any>(
    private val idOf: (T) -> String,
    private val onItemClick: (String) -> Unit,
) : ListAdapter<T, SearchResultViewHolder>(object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = idOf(oldItem) == idOf(newItem)
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
        return SearchResultViewHolder(view).also { holder ->
            // A row may be shared with another adapter of a ConcatAdapter: the one binding it now takes the tap.
            view.setOnClickListener { (holder.bindingAdapter as? SearchResultAdapter<*>)?.click(holder.bindingAdapterPosition) }
        }
    }

    private fun click(position: Int) {
        if (position != RecyclerView.NO_POSITION) onItemClick(idOf(getItem(position)))
    }
}
