/*
 * Maps an actor to its name, for use as a plain function value.
 */
package rating

import app.media.model.Actor

internal object AuthorName : (Actor) -> String {
    override fun invoke(author: Actor): String {
        return author.name
    }
}
