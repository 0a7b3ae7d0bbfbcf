/*
 * Forwards clicks to the owner's onSecondaryClick callback, doing nothing when it is unset.
 */
package app.player

import android.view.View

class SecondaryClickListener(
    val owner: PlayerControlsPanel
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.onSecondaryClick?.invoke()
    }

}
