/*
 * On a click, calls the panel's onActionClick callback, or does nothing if it is null.
 */
package app.player

import android.view.View

final class PanelActionClickHandler(private val owner: PlayerControlsPanel):
        Function1<View, Unit> {

    override fun invoke(view: View) = owner.onActionClick?.invoke() ?: Unit

}
