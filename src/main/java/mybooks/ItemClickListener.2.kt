package mybooks

import android.view.View
import app.media.model.ReleaseBundle

/**
 * Hands only the release id, not the bundle, to the adapter's item callback.
 */
class ItemClickListener(
    val adapter: ReleaseListAdapter,
    val item: ReleaseBundle
) : (View) -> Unit {
    override fun invoke(it: View) {
        adapter.onItemClick(item.release.releaseId)
    }
}
