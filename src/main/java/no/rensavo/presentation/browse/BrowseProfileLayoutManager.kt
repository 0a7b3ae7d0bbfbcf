/*
 * Horizontal grid layout manager with spanCount rows that sets each child's width during the
 * layout-params check, from a tablet dimension or a share of the screen width.
 */
package no.rensavo.presentation.browse

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contextutils.getBooleanRes
import contextutils.getDimensionPixelSizeRes
import contextutils.getScreenWidth
import no.rensavo.R

class BrowseProfileLayoutManager(private val context: Context, spanCount: Int) : GridLayoutManager(context, spanCount, HORIZONTAL, false) {

    // Fixed item width on tablets, a share of the screen width otherwise
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?) =
        (lp is GridLayoutManager.LayoutParams).apply {
            // The width is written to any non-null params, even those that fail the type check; a
            // 1080 px phone gets 648 px.
            lp?.width = if (context.getBooleanRes(R.bool.is_tablet)) {
                context.getDimensionPixelSizeRes(R.dimen.browse_item_width_profiles_tablet)
            } else {
                (context.getScreenWidth() * 0.6).toInt()
            }
        }
}
