/*
 * Shows a single header row with a title from a string resource and an optional action button. The
 * click listener is attached once, when the holder is created. Each bind sets the row's layout
 * params, the button's visibility and the title. Under a staggered grid, the row spans every
 * column.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.view.setOnClick
import app.view.setVisible
import no.rensavo.R
import ui.binding.SectionHeaderBinding

/**
 * SectionAdapter is a RecyclerView adapter for rendering a single section header.
 * Supports conditional layout and configurable actions.
 */
class SectionAdapter(
    private val titleRes: Int,
    private val spanCount: Int,
    var showAction: Boolean
) : RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {

    // Callback invoked on action button tap
    var onActionClick: (() -> Unit)? = null

    /**
     * When false, the height becomes 0 instead of WRAP_CONTENT. It is read at each bind, so a
     * change shows after the next bind.
     */
    var wrapContentHeight = true

    /**
     * Always exactly one row.
     */
    override fun getItemCount(): Int = 1

    /**
     * The view type equals spanCount, for example 2. onCreateViewHolder never reads it.
     */
    override fun getItemViewType(position: Int): Int = spanCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val binding = SectionHeaderBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.section_search_header, parent, false)
        )
        val holder = SectionViewHolder(binding)

        // Wire up action button click
        binding.btSectionAction.setOnClick {
            // The callback is read when tapped, so setting onActionClick after holders exist still
            // works.
            onActionClick?.invoke()
        }

        return holder
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // Configure layout params depending on grid span
        holder.binding.container.apply {
            // Only these params offer isFullSpan. Any other layout manager gets ConstraintLayout
            // params.
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                val params = StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (wrapContentHeight) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                )
                params.isFullSpan = true
                layoutParams = params
            } else {
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (wrapContentHeight) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                )
            }
        }

        // Show or hide action button
        holder.binding.btSectionAction.setVisible(showAction)

        // Set section title
        holder.binding.titleText.setText(titleRes)
    }

    inner class SectionViewHolder(val binding: SectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
