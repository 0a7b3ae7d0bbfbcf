/*
 * Supplies a RecyclerView with one static placeholder row that spans the full width and has
 * nothing bound to it.
 */
package mybooks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.presentation.common.view.PlaceholderView
import no.rensavo.presentation.common.view.setFullSpan

class PlaceholderAdapter(private val layoutInflater: LayoutInflater) :
    RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder>() {

    /**
     * Always exactly one row, whatever the surrounding data.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        // Passing false lets RecyclerView attach the view itself; the root must be a
        // PlaceholderView, otherwise the cast below throws ClassCastException.
        val view = layoutInflater.inflate(2131558511, parent, false) ?: throw NullPointerException("rootView")
        val placeholderView = view as PlaceholderView
        placeholderView.setFullSpan()
        return PlaceholderViewHolder(placeholderView)
    }

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {
        // NOP
    }

    inner class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
