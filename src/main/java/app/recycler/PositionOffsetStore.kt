/*
 * Holds one horizontal scroll position per section. OffsetScrollListener fills it, and
 * restoreOffset applies an entry when that section's list is shown again. saveState and
 * restoreState carry the list across recreation under a fixed Bundle key.
 */
package app.recycler

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class PositionOffsetStore {
  internal val offsets = ArrayList<OffsetInfo>()
  private val defaultOffset by lazy { PositionOffset(0, 0) }
  
  fun restoreState(savedInstanceState: Bundle?) {
    // A null bundle or a missing key leaves the current entries untouched.
    savedInstanceState?.getParcelableArrayList<OffsetInfo>(POSITIONS)?.also {
      offsets.clear()
      offsets.addAll(it)
    }
  }
  
  fun saveState(outState: Bundle) {
    outState.putParcelableArrayList(POSITIONS, offsets)
  }
  
  fun restoreOffset(recyclerView: RecyclerView, adapterPosition: Int) {
    // A section with no saved entry goes to position 0 with offset 0.
    val positionOffset = offsets.find { offsetInfo ->
      offsetInfo.sectionAdapterPosition == adapterPosition
    }?.positionOffset ?: defaultOffset
    val layoutManager = recyclerView.layoutManager
    
    // A layout manager of any other type, or null, leaves the list unscrolled.
    when (layoutManager) {
      is GridLayoutManager -> {
        layoutManager.scrollToPositionWithOffset(positionOffset.position, positionOffset.offset)
      }
      is LinearLayoutManager -> {
        layoutManager.scrollToPositionWithOffset(positionOffset.position, positionOffset.offset)
      }
      is StaggeredGridLayoutManager -> {
        // Scrolled after a short delay on the main thread
        mainHandler.postDelayed({
          layoutManager.scrollToPositionWithOffset(positionOffset.position, positionOffset.offset)
        }, 50L)
      }
    }
  }
  
  private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
  
  companion object {
    private const val POSITIONS: String = "collections_position_offsets"
  }
}
