/*
 * Forwards clicks to the owner's onTertiaryClick callback, doing nothing when it is unset.
 */
package app.player

import android.view.View

class TertiaryClickListener(
    val owner: PlayerControlsPanel
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.onTertiaryClick?.invoke()
    }

}
