/*
 * Outer adapter of the browse screen, where each row is a section holding its own nested list.
 * getItemViewType turns the section's style into a type from 0 to 4. onCreateViewHolder uses that
 * type to pick the nested adapter and layout manager, and onBindViewHolder sets the row background
 * and hands the section to SectionViewHolder. Item clicks and section clicks are passed to the two
 * lambdas given to the constructor.
 */
package app.browse

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import contextutils.getIntegerRes
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.BrowseItemLink
import app.recycler.PositionOffsetStore
import app.recycler.addMarginDecorationIfAbsent
import app.viewdata.BrowseItemViewData
import app.viewdata.BrowseSectionViewData
import no.rensavo.R
import no.rensavo.presentation.browse.BrowseLinearLayoutManager
import no.rensavo.presentation.browse.BrowseProfileLayoutManager
import no.rensavo.presentation.browse.BrowseTagLayoutManager
import ui.binding.BrowseGroupBinding
import app.recycler.DiffListAdapter

class BrowseContentAdapter(
    private val dateTimeFormatter: DateFormatter,
    private val imageLoader: ImageLoader,
    private val adapterCallbacks: PositionOffsetStore,
    private val showDates: Boolean,
    private val onItemClick: (BrowseItemViewData) -> Unit,
    private val onSectionClick: (String?, BrowseItemLink) -> Unit,
) : DiffListAdapter<BrowseSectionViewData, SectionViewHolder>(
    ItemDiffCallback,
) {

    /**
     * One pool of nested item views, attached only to type-2 sections, so those lists can reuse
     * each other's views.
     */
    private val sharedPool = RecyclerView.RecycledViewPool()

    // View types follow the declaration order of the section type; a missing type uses view type 2
    override fun getItemViewType(position: Int): Int =
        when (getItem(position).style?.ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> 2
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {

        val item = BrowseGroupBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        // Each type gets its own inner adapter; for example a section with style ordinal 1 gets a
        // PosterListAdapter. showDates reaches ReleaseItemAdapter as its showReleaseType flag.
        val adapter: BaseReleaseAdapter<*> = when (viewType) {
            0 -> CoverListAdapter(onItemClick, imageLoader)
            1 -> PosterListAdapter(onItemClick, imageLoader)
            2 -> ReleaseItemAdapter(dateTimeFormatter, imageLoader, showDates, onItemClick)
            3 -> HeaderAdapter(onItemClick)
            4 -> ProfileItemAdapter(onItemClick, imageLoader)
            else -> error("View type $viewType does not has adapter defined")
        }

        val holder = SectionViewHolder(item, adapter, onSectionClick, adapterCallbacks)
        // Header holders are kept out of the recycled pool, so each header section gets a holder
        // of its own.
        if (viewType == 3) {
            holder.setIsRecyclable(false)
        }
        holder.binding.rvSectionItems.apply {
            layoutManager = when (viewType) {
                3 -> {
                    BrowseTagLayoutManager(context.getIntegerRes(2131427401))
                }

                4 -> {
                    BrowseProfileLayoutManager(context, context.getIntegerRes(2131427400))
                }

                else -> {
                    BrowseLinearLayoutManager(context, viewType)
                }
            }
            addMarginDecorationIfAbsent(true)
            if (viewType == 2) {
                setRecycledViewPool(sharedPool)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val item = getItem(position)
        val type = getItemViewType(position)
        // Ripple only for cover or poster sections that have items; for example a type-1 section
        // with an empty list, or any type-2 section, gets a transparent background.
        holder.binding.container.setBackgroundResource(
            if ((type != 0 && type != 1) || item.items.isEmpty()) R.color.transparent else R.drawable.ripple,
        )
        holder.bind(item)
    }
}
