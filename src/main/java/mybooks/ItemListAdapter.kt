/*
 * Serves a single cell holding a nested RecyclerView that shows the release list, or spacer
 * placeholders while items is empty. Binding picks the inner adapter, and each release submission
 * ends in ScrollAfterUpdate, which shares this adapter's scroller.
 */
package mybooks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ui.binding.SecondaryListBinding
import app.imageload.ImageLoader
import app.media.model.ReleaseBundle
import no.rensavo.presentation.common.view.setFullSpan
import app.recycler.HorizontalMarginItemDecoration
import app.recycler.PositionOffsetStore
import app.recycler.setAdapterIfChanged
import app.viewdata.ReleaseState
import no.rensavo.R

internal class ItemListAdapter(
    imageLoader: ImageLoader,
    val scroller: PositionOffsetStore,
    val inflater: LayoutInflater,
    config: ItemConfiguration,
    spacerItemCount: Int
) : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    val spacerAdapter = SpacerAdapter(
        defaultItemSize = config.defaultItemSize,
        itemCount = spacerItemCount
    )
    val clickHandler = ReleaseListAdapter(
        imageLoader = imageLoader,
        config.defaultItemSize,
        itemClickListener = config.onItemClick,
        itemActionClickListener = config.onItemActionClick
    )

    /**
     * A plain property: assigning it notifies nothing, so the outer row must be rebound for the
     * inner list to change.
     */
    var items: List<ReleaseBundle> = emptyList()

    /**
     * Always one: the whole section is a single cell, and its content varies only through the
     * inner adapter.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val list = holder.binding.recyclerView3
        when (items.isNotEmpty()) {
            true -> {
                list.setAdapterIfChanged(clickHandler)
                // Clearing first stops repeated binds from stacking OffsetScrollListeners; the
                // commit callback adds one back after the list is applied.
                list.clearOnScrollListeners()
                clickHandler.submitList(items, ScrollAfterUpdate(this, list))
            }
            false -> {
                list.setAdapterIfChanged(spacerAdapter)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflater.inflate(2131558519, parent, false) ?: throw NullPointerException("rootView")
        // The layout's root must be the RecyclerView itself; the binding uses it as both root and
        // inner list.
        val recyclerView = view as RecyclerView
        val binding = SecondaryListBinding(recyclerView, recyclerView)
        with(binding.root) {
            setFullSpan()
        }
        return ItemViewHolder(binding)
    }

    /** Marks the release the player holds in the nested list. */
    fun submitActiveRelease(state: ReleaseState) {
        clickHandler.activeRelease = state
        // Every inner row is redrawn because the old and new positions of the active release are
        // not tracked.
        clickHandler.notifyItemRangeChanged(0, clickHandler.itemCount)
    }

    inner class ItemViewHolder(val binding: SecondaryListBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Runs once per holder, so rebinds never add a second decoration; change animations
            // are off so the redraws from submitActiveRelease do not crossfade.
            with(binding.recyclerView3) {
                addItemDecoration(
                    HorizontalMarginItemDecoration(
                        context = binding.root.context,
                        marginRes = R.dimen.release_distance_default,
                        applyStart = false,
                        applyEnd = false
                    )
                )
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
    }

    data class ItemConfiguration(
        val defaultItemSize: Int,
        val onItemClick: (String) -> Unit,
        val onItemActionClick: (ReleaseBundle) -> Unit
    )
}
