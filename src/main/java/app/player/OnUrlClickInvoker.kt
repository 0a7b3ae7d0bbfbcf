/*
 * Works like OnLinkClickInvoker: a click passes the release id to onLinkClick, and a null anywhere
 * in that chain skips the call.
 */
package app.player

import android.view.View

final class OnUrlClickInvoker(private val owner: PlayerControlsPanel):
        Function1<View, Unit> {

    override fun invoke(view: View) =
            owner.releaseData?.release?.id?.let { owner.onLinkClick?.invoke(it) } ?: Unit

}
