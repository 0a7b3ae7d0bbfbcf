/*
 * Forwards clicks to the owner's onActionClick callback, doing nothing when it is unset.
 */
package app.player

import android.view.View

class ActionClickListener(
    val owner: PlayerControlsPanel
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.onActionClick?.invoke()
    }

}
