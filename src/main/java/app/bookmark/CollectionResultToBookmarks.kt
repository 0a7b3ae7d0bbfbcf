/*
 * A function object that returns a collection result's bookmark list, usable wherever a mapper
 * lambda fits.
 */
package app.bookmark

import no.rensavo.data.common.model.dto.BookmarkCollectionResultDto
import no.rensavo.data.common.model.dto.BookmarkDto

object CollectionResultToBookmarks : (BookmarkCollectionResultDto) -> List<BookmarkDto> {
    override fun invoke(dto: BookmarkCollectionResultDto): List<BookmarkDto> = dto.bookmarks
}
