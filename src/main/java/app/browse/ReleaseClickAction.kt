/*
 * Click handler for a release card: ignores the view and passes its stored item to
 * ReleaseItemAdapter's onItemClick.
 */
package app.browse

import android.view.View
import app.viewdata.BrowseItemViewData

class ReleaseClickAction(
    private val adapter: ReleaseItemAdapter,
    private val item: BrowseItemViewData
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        adapter.onItemClick(item)
    }
}
