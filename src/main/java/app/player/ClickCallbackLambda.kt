/*
 * Function-typed click handler that runs the owner's onCallbackClick, if one is set.
 */
package app.player

import android.view.View

class ClickCallbackLambda(
    val owner: PlayerControlsPanel
) : (View) -> Unit {

    override fun invoke(p1: View) {
        owner.onCallbackClick?.invoke()
    }

}
