/*
 * Forwards a drawable and two colors to ApplyWindowThemeAction, run through the fragment's
 * runOnUiThread so the view and window changes happen on the UI thread.
 */
package app.player

import android.graphics.drawable.Drawable
import no.rensavo.presentation.player.FullScreenPlayerFragment

final class BackgroundChangeHandler(private val id: FullScreenPlayerFragment):
        Function3<Drawable, Int, Int, Unit> {

    override fun invoke(
        p1: Drawable,
        p2: Int,
        p3: Int,
    ) {
        id.runOnUiThread(ApplyWindowThemeAction(id, p1, p2, p3))
    }

}
