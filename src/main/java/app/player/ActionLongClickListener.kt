/*
 * Runs the owner's onActionLongClick callback on long click and returns true, so the event counts
 * as consumed even when no callback is set.
 */
package app.player

import android.view.View

class ActionLongClickListener(
    val owner: PlayerControlsPanel
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        owner.onActionLongClick?.invoke()
        return true
    }

}
