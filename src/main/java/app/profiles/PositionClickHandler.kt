/*
 * A click handler that reads the holder's binding adapter position at click time and passes it to
 * the owning adapter's onAvatarClick.
 */
package app.profiles

import android.view.View

class PositionClickHandler(
    private val owner: ProfileAvatarAdapter,
    private val viewHolder: ProfileAvatarAdapter.ProfileAvatarViewHolder
) : (View) -> Unit {

    override operator fun invoke(it: View) =
        owner.onAvatarClick(viewHolder.bindingAdapterPosition)
}
