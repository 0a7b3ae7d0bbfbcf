/*
 * Builds a log text naming the id of the bookmark being deleted.
 */
package app.useractions

import no.rensavo.data.common.model.dto.IdDto

internal class DeleteBookmarkMessage(private val bookmarkDto: IdDto) : () -> String {
    override fun invoke(): String {
        return "Deleting bookmark: ${bookmarkDto.id}"
    }
}
