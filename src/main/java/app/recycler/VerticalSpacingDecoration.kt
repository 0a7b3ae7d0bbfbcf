/*
 * Adds the spacing dimension, read on first use, below every item and, when includeTop is set,
 * above adapter position 0; with 16px spacing the first item then gets 16 above and 16 below.
 */
package app.recycler

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class VerticalSpacingDecoration(context: Context, @DimenRes spacingRes: Int, private val includeTop: Boolean) :
    RecyclerView.ItemDecoration() {
    private val spacing: Int by lazy { context.resources.getDimensionPixelSize(spacingRes) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0 && includeTop) {
            outRect.top = spacing
        }
        outRect.bottom = spacing
    }
}
