/*
 * Shows a list of query strings as one TextView row each, and passes a tapped row's current string
 * to onQueryClick; ListAdapter diffs each submitted list with QueryDiff.
 */
package no.rensavo.presentation.search.query

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R

/** The user's recent search queries; a tap hands the query to [onQueryClick]. */
class SearchQueryAdapter(
    private val onQueryClick: (String) -> Unit
) : ListAdapter<String, SearchQueryAdapter.QueryViewHolder>(QueryDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_query, parent, false) as TextView
        return QueryViewHolder(view).also { holder ->
            view.setOnClickListener {
                // The position is read when the row is tapped, so the tap hands over the query the
                // row shows now; a row with no position, such as one being removed, ignores the
                // tap.
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onQueryClick(getItem(it)) }
            }
        }
    }

    override fun onBindViewHolder(holder: QueryViewHolder, position: Int) {
        holder.text.text = getItem(position)
    }

    class QueryViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * A string is both its identity and its content, so equal queries count as the same row.
     */
    private object QueryDiff : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
