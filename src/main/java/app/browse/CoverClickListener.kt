/*
 * Forwards a view click to the adapter's onItemClick, passing the item fixed at construction.
 */
package app.browse

import android.view.View
import app.viewdata.BrowseItemViewData

class CoverClickListener(private val adapter: ReleaseItemAdapter, private val item: BrowseItemViewData) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onItemClick(item)
    }
}
