package app.browse

import android.view.View
import app.viewdata.BrowseItemViewData

/**
 * Click listener bound to one poster item; passes it to the adapter's onItemClick.
 */
class ItemClickHandler(
    private val adapter: PosterListAdapter,
    private val item: BrowseItemViewData
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onItemClick(item)
    }
}
