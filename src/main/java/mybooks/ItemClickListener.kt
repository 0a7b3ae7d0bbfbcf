/*
 * Click handlers that pass a tapped view's item on to an adapter: one passes the whole ShelfStyle,
 * the other only the bundle's release id.
 */
package mybooks

import android.view.View
import app.media.model.ReleaseBundle
import kotlin.jvm.internal.Lambda

internal class ItemClickListener(
    private val owner: MyBooksSectionItemAdapter,
    private val item: ShelfStyle,
) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(it: View) {
        owner.onItemClick(item)
    }
}

class ReleaseItemClickListener(
    val adapter: ReleaseListAdapter,
    val item: ReleaseBundle
) : (View) -> Unit {
    override fun invoke(it: View) {
        adapter.onItemClick(item.release.id)
    }
}
