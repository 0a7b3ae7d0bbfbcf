/*
 * A click handler that ignores the clicked view and calls the owning adapter's onAddClick.
 */
package app.profiles

import android.view.View

class AddClickHandler(private val owner: ProfileListAdapter) : (View) -> Unit {

    override operator fun invoke(it: View) =
        owner.onAddClick()
}
