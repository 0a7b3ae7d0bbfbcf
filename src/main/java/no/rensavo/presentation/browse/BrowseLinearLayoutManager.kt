/*
 * Horizontal list layout manager that rewrites each child's width whenever RecyclerView checks its
 * layout params. The width depends on the device class and on the type given at construction.
 */
package no.rensavo.presentation.browse

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contextutils.getBooleanRes
import contextutils.getDimensionPixelSizeRes
import contextutils.getScreenWidth
import no.rensavo.R

class BrowseLinearLayoutManager(private val context: Context, val type: Int) : LinearLayoutManager(context, HORIZONTAL, false) {

    // Fixed item width on tablets, a share of the screen width otherwise
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?) =
        (lp != null).apply {
            lp?.width = if (context.getBooleanRes(R.bool.is_tablet)) {
                context.getDimensionPixelSizeRes(when (type) {
                    0 -> R.dimen.browse_item_width_authors_tablet
                    1 -> R.dimen.browse_item_width_narrators_tablet
                    else -> R.dimen.browse_item_width_genres_tablet
                })
            } else {
                (context.getScreenWidth() * when (type) {
                    // Phone widths are truncated by toInt, so a 1080 px screen gives 874 px for
                    // type 0, 745 for type 1 and 464 for any other type.
                    0 -> 0.81
                    1 -> 0.69
                    else -> 0.43
                }).toInt()
            }
        }
}
