/*
 * A click handler that passes the captured profile's user ID to the owning adapter's
 * onProfileClick.
 */
package app.profiles

import android.view.View

class ProfileClickHandler(
    private val owner: ProfileAdapter,
    private val viewData: ProfileViewData
) : (View) -> Unit {

    override operator fun invoke(it: View) =
        owner.onProfileClick.invoke(viewData.userId)
}
