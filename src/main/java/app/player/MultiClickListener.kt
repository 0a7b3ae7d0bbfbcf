/*
 * Routes a click by kind: 0 opens a sliding player layout, 1 submits a profile, and any other
 * value dismisses a bookmark dialog.
 */
package app.player

import addUserProfile.AddProfileFragment
import android.view.View
import bookmarks.CreateBookmarkDialogFragment

/**
 * target is cast to the type that kind implies, so a mismatched pair throws ClassCastException on
 * click.
 */
class MultiClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as no.rensavo.presentation.player.SlidingPlayerLayout
                // Acts only when collapsed and idle (the layout's animateOpen checks both).
                fragment.animateOpen()
            }
            1 -> (target as AddProfileFragment).submitProfile()
            else -> (target as CreateBookmarkDialogFragment).dismiss()
        }
    }
}
