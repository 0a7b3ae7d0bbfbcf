/*
 * Maps an actor to its name, so CollectionAdapter can join author names.
 */
package editable.collection

import app.media.model.Actor

object ReleaseNumberSelector : (Actor) -> String {

    override fun invoke(actor: Actor): String {
        return actor.name
    }
}
