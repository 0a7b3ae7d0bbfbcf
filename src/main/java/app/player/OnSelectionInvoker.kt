/*
 * On a click, passes the panel's selectedId, read at click time, to onSelection if it is set.
 */
package app.player

import android.view.View

final class OnSelectionInvoker(private val owner: PlayerControlsPanel):
        Function1<View, Unit> {

    override fun invoke(view: View) =
            owner.onSelection?.invoke(owner.selectedId) ?: Unit

}
