/*
 * Fills a list with a fixed number of square placeholder cells, each defaultItemSize pixels wide
 * and high. Layout is suppressed from attach to detach, so the list neither lays out again nor
 * scrolls while the placeholders show.
 */
package mybooks

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ui.binding.ContainerBinding
import inflater.LayoutInflaterHelper
import androidx.viewbinding.ViewBindings

class SpacerAdapter(
    val defaultItemSize: Int,
    private val itemCount: Int
) : RecyclerView.Adapter<SpacerAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.suppressLayout(true)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding.view) {
            // Reassigning layoutParams requests a new layout, so the size applies even when the
            // inflated layout used another.
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                width = defaultItemSize
                height = defaultItemSize
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, 2131558528, parent, false)!!
        // Every view the binding requires must be present in the inflated layout.
        var missingId = 2131361961
        if (ViewBindings.findChildViewById<ImageButton>(view, 2131361961) != null) {
            missingId = 2131362261
            val ivRelease = ViewBindings.findChildViewById<View>(view, 2131362261)
            if (ivRelease != null) {
                missingId = 2131362697
                if (ViewBindings.findChildViewById<TextView>(view, 2131362697) != null) {
                    // The layout root must be a ConstraintLayout; the binding keeps it and the
                    // second view, while the other two are only checked.
                    val layout = view as ConstraintLayout
                    return ViewHolder(ContainerBinding(layout, ivRelease))
                }
            }
        }
        // missingId advances only after the previous lookup succeeds, so the exception names the
        // first required view that is absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.suppressLayout(false)
    }

    inner class ViewHolder(val binding: ContainerBinding) : RecyclerView.ViewHolder(binding.root)
}
