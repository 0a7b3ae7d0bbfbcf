/*
 * Turns a click on a view into the adapter's action callback for one fixed release bundle.
 */
package mybooks

import android.view.View
import app.media.model.ReleaseBundle

class ActionClickListener(
    val adapter: ReleaseListAdapter,
    val item: ReleaseBundle
) : (View) -> Unit {
    override fun invoke(it: View) {
        adapter.onItemActionClick(item)
    }
}
