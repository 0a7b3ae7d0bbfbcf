/*
 * Provides exactly one row inflated from the bookmarks placeholder layout, with nothing to bind.
 */
package bookmarks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R
import no.rensavo.presentation.common.view.PlaceholderView

/** Adapter with a single item that shows the bookmarks placeholder. */
class PlaceholderAdapter : RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder>() {

    /**
     * The count is fixed at one, so the placeholder shows whenever this adapter is attached.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) = Unit

    /**
     * The cast throws ClassCastException if the layout's root is not a PlaceholderView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder = PlaceholderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bookmarks_placeholder, parent, false) as PlaceholderView)

    inner class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
