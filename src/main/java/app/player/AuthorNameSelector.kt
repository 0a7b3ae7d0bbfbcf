/*
 * Stateless function object that maps an author to its name wherever an (Author) -> String is
 * expected.
 */
package app.player

import app.media.model.Actor as Author

object AuthorNameSelector : (Author) -> String {
    override fun invoke(author: Author): String = author.name
}
