/*
 * Forwards a click to the header view's actor callback with the bound actor's id, and does nothing
 * when no callback is set.
 */
package no.rensavo.presentation.common.view

import android.view.View
import app.media.model.Actor

class ActorsSectionHeaderClickHandler(
    private val headerView: ActorsSectionHeaderView,
    private val model: Actor
) : (View) -> Unit {

    override fun invoke(p1: View) {
        headerView.onActorClickListener?.invoke(model.id)
    }

}
