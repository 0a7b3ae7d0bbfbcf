/*
 * Lists table-of-contents sections with two row layouts, picked by each item's kind. Both row
 * holders share the same click callback.
 */
package app.ui.sections

import androidx.recyclerview.widget.DiffUtil
import app.recycler.DiffListAdapter
import app.recycler.BindingViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.sections.model.SectionItem
import app.binding.ItemSectionBinding
import app.binding.ItemSectionHeaderBinding

/**
 * RecyclerView adapter for table of contents sections.
 *
 * Handles header ([SectionItem.Kind.HEADER]) and regular section items.
 * Delegates click events to [onSectionClick].
 */
class TocAdapter(private val onSectionClick: (SectionItem) -> Unit) :
    DiffListAdapter<SectionItem, BindingViewHolder<SectionItem>>(diffCallback) {

    companion object {
        /**
         * Equality decides both identity and contents. So an item with any changed field is
         * handled as a removal plus an insertion, not an in-place update.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<SectionItem>() {
            override fun areItemsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean =
                oldItem == newItem
        }
    }

    /**
     * View type 0 means a header row and 1 means any other kind. onCreateViewHolder relies on
     * these values.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).kind == SectionItem.Kind.HEADER) 0 else 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<SectionItem> {
        val click = onSectionClick

        // Type 0 gets the header binding and holder. Every other type gets the regular row holder.
        return if (viewType == 0) {
            SectionViewHolder(
                ItemSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent),
                click
            )
        } else {
            SectionViewHolder2(
                ItemSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                click
            )
        }
    }
}
