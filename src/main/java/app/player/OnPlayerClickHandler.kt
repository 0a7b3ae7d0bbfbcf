/*
 * On a view click, hides the fragment through FullScreenPlayerFragment.hideWithReveal; the clicked
 * view is not used.
 */
package app.player

import android.view.View
import no.rensavo.presentation.player.FullScreenPlayerFragment

final class OnPlayerClickHandler(
    private val fragment: FullScreenPlayerFragment,
) : Function1<View, Unit> {


    override fun invoke(p1: View) {
        FullScreenPlayerFragment.hideWithReveal(fragment)
    }

}
