/*
 * Supplies one full-span row whose button names the current sort option and opens the sort menu
 * from menuRes when clicked. The starting option comes from the state handler's value, the label
 * is chosen from selected at bind time, and the click handler receives this adapter so it can read
 * menuRes.
 */
package no.rensavo.presentation.common.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.media.model.LabelType
import app.recycler.MenuButtonClick
import app.sorting.ReleaseSortingOptionsStateHandler
import app.view.setOnClick
import com.google.android.material.button.MaterialButton
import no.rensavo.R
import no.rensavo.presentation.common.view.setFullSpan
import ui.binding.ButtonItemBinding

class ReleaseSortingOptionsAdapter(
    val onItemClick: (LabelType) -> Unit,
    val data: ReleaseSortingOptionsStateHandler,
    val menuRes: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Its single item uses the layout resource id as its view type.
     */
    override fun getItemViewType(position: Int) = R.layout.button_item
    override fun getItemCount() = 1

    /**
     * Read once at construction, so the header starts from the option the state handler restored.
     */
    var selected = data.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.button_item, parent, false)
        // Reports the first required child view that is missing from the layout
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button)
        if (button != null) {
            // Once the button is found, the id to report moves to the title, so a missing title is
            // the one named in the exception; the title is only checked, never kept in the
            // binding.
            missingId = R.id.title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                val root = view as ConstraintLayout
                val binding = ButtonItemBinding(root, button)
                root.setFullSpan()
                return ButtonViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Assumes the holder came from onCreateViewHolder; the label follows selected, so setting it
     * shows only after a rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as ButtonViewHolder) {
        with(binding) {
            val context = root.context
            // Names the current sort as the sort menu does; none picked yet is the list's own order, the most recently added first.
            button.text = when (selected) {
                LabelType.TITLE -> context.getString(R.string.sort_by_title)
                LabelType.AUTHOR_NAME -> context.getString(R.string.sort_by_author)
                else -> context.getString(R.string.sort_recently_added)
            }
            // A new MenuButtonClick is set on every bind, holding this button and this adapter.
            button.setOnClick(MenuButtonClick(button, this@ReleaseSortingOptionsAdapter))
        }
    }

    inner class ButtonViewHolder(val binding: ButtonItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
