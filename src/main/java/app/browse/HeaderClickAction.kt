/*
 * Click handler that ignores the clicked view and passes its stored item to the header adapter's
 * onItemClick.
 */
package app.browse

import android.view.View
import app.viewdata.BrowseItemViewData

class HeaderClickAction(
    private val adapter: HeaderAdapter,
    private val item: BrowseItemViewData
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        adapter.onItemClick(item)
    }
}
