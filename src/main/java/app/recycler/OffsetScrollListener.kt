/*
 * Records where a section's horizontal list stopped scrolling, so that
 * PositionOffsetStore.restoreOffset can scroll it back later. Each time the list goes idle, it
 * takes the first shown item and that item's left edge, measured past the list's padding and the
 * first decoration's margin. It then replaces any earlier entry for the same section in the shared
 * store.
 */
package app.recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Used to track the scroll/offset position of each horizontal list so we can restore their positions.
 */
internal class OffsetScrollListener(
  private val offsets: PositionOffsetStore,
  private val sectionPosition: Int
) : RecyclerView.OnScrollListener() {
  
  override fun onScrollStateChanged(
    recyclerView: RecyclerView,
    newState: Int
  ) {
    
    when (newState) {
      RecyclerView.SCROLL_STATE_IDLE -> {
        offsets.apply {
          
          // horizontalContentItemDecorator casts decoration 0 and throws if there is none or if it
          // is another type. runCatching turns that failure into a margin of 0.
          val startPadding = runCatching {
            recyclerView.horizontalContentItemDecorator.marginPx.value
          }.getOrDefault(0)
          val positionOffset = when (val layoutManager = recyclerView.layoutManager) {
            is GridLayoutManager -> {
              layoutManager.run {
                val firstPosition = findFirstVisibleItemPosition()
                PositionOffset(
                  firstPosition,
                  findViewByPosition(firstPosition)?.run {
                    // Example: child left 40, padding 16 and margin 24 give an offset of 0, so the
                    // item sits at its resting start. An item that is partly scrolled off gives a
                    // negative offset.
                    left - recyclerView.paddingLeft - startPadding
                  } ?: 0
                )
              }
            }
            is LinearLayoutManager -> {
              layoutManager.run {
                val firstPosition = findFirstVisibleItemPosition()
                PositionOffset(
                  firstPosition,
                  findViewByPosition(firstPosition)?.run {
                    left - recyclerView.paddingLeft - startPadding
                  } ?: 0
                )
              }
            }
            is StaggeredGridLayoutManager -> {
              layoutManager.run {
                // Staggered grids have no findFirstVisibleItemPosition, so the first attached
                // child is used instead. With no children, offsetPosition is null and nothing is
                // stored.
                val offsetView = getChildAt(0)
                val offsetPosition = offsetView?.let { recyclerView.getChildAdapterPosition(it) }
                val offset = offsetView?.run {
                  left - recyclerView.paddingLeft - startPadding
                } ?: 0
                offsetPosition?.let { PositionOffset(it, offset) }
              }
            }
            else -> null
          }
          
          if (positionOffset != null) {
            offsets.apply {
              // Removing before adding keeps at most one entry for each section position.
              removeAll(PositionMatchPredicate(sectionPosition))
              add(OffsetInfo(sectionPosition, positionOffset))
            }
          }
        }
      }
      else -> Unit
    }
  }
}
