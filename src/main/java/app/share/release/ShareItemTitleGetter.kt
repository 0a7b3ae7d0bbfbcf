/*
 * Turns an actor into the text shown for it, which is just its name.
 */
package app.share.release

import app.media.model.Actor

internal object ShareItemTitleGetter : ((Actor) -> String) {
  override fun invoke(actor: Actor): String {
    return actor.name
  }
}
