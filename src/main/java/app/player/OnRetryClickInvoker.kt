/*
 * On a click, calls the panel's onRetryClick callback if one is set.
 */
package app.player

import android.view.View

final class OnRetryClickInvoker(private val owner: PlayerControlsPanel):
        Function1<View, Unit> {

    override fun invoke(view: View) = owner.onRetryClick?.invoke() ?: Unit

}
