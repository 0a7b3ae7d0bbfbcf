/*
 * Lays out release items in a horizontal, non-reversed row and lets the constructor flag decide
 * whether vertical scrolling is allowed. Each item's width is set as a side effect of the
 * layout-params check.
 */
package no.rensavo.presentation.release

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contextutils.getBooleanRes
import contextutils.getDimensionPixelSizeRes
import contextutils.getScreenWidth
import no.rensavo.R

class SquareReleaseLayoutManager(
    private val context: Context,
    private val widthFraction: Float,
    private val scrollVerticallyEnabled: Boolean,
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    override fun canScrollVertically(): Boolean {
        return scrollVerticallyEnabled
    }

    // Items get a fixed width on tablets, otherwise a fraction of the screen width
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // Any non-null params pass after their width is overwritten, and null params fail. For
        // example, on a 1080 px wide phone screen a widthFraction of 0.45 gives (1080 *
        // 0.45).toInt() = 486 px.
        return if (lp != null) {
            lp.width = if (context.getBooleanRes(R.bool.is_tablet)) {
                context.getDimensionPixelSizeRes(R.dimen.audio_width)
            } else {
                (context.getScreenWidth() * widthFraction).toInt()
            }
            true
        } else {
            false
        }
    }
}
