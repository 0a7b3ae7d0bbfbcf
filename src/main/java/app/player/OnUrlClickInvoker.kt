package app.player

import android.view.View

final class OnUrlClickInvoker(private val owner: PlayerControlsPanel):
        Function1<View, Unit> {

    /**
     * Skips the callback when the bundle, release or its id is null.
     */
    override fun invoke(view: View) =
            owner.releaseBundle?.release?.id?.let { owner.onUrlClick?.invoke(it) } ?: Unit

}
