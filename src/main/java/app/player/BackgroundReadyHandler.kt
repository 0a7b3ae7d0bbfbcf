/*
 * Sets a received drawable as the binding's root background on the UI thread, through
 * BackgroundOrMessageAction with name 0; both Int arguments are ignored.
 */
package app.player

import android.graphics.drawable.Drawable
import no.rensavo.presentation.player.FullScreenPlayerFragment
import ui.binding.PlayerBinding

final class BackgroundReadyHandler(
    private val id: PlayerBinding,
    private val version: FullScreenPlayerFragment,
):
        Function3<Drawable, Int, Int, Unit> {

    override fun invoke(p1: Drawable, p2: Int, p3: Int) {
        version.runOnUiThread(BackgroundOrMessageAction(0, id, p1)::invoke)
    }

}
