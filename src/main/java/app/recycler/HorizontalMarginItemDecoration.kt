package app.recycler

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration which applies a margin
 *
 * @param context Context to grab layout resources from
 */
internal class HorizontalMarginItemDecoration(
  private val context: Context,
  @DimenRes marginRes: Int,
  private val applyStart: Boolean,
  private val applyEnd: Boolean
) :
  RecyclerView.ItemDecoration() {
  
  /**
   * Resolved on first use. OffsetScrollListener also reads this value to strip the margin from
   * saved offsets.
   */
  val marginPx: Lazy<Int> = lazy { context.resources.getDimensionPixelSize(marginRes) }
  
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val currentItemPosition = parent.getChildAdapterPosition(view)
    val lastItemPosition = state.itemCount - 1
    
    // Left margin on every item except the first one unless applyStart; right margin on the last item only if applyEnd
    outRect.left =
      if (currentItemPosition == 0 && !applyStart) 0 else marginPx.value
    // Otherwise right keeps what RecyclerView passed in, which it resets to zero before each call.
    if (currentItemPosition == lastItemPosition && applyEnd) {
      outRect.right = marginPx.value
    }
  }
}
