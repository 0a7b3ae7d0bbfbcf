/*
 * Converts one bookmark DTO into an entity with the same mapper as persistBookmarksLocal, then
 * saves it with its note for the user and release.
 */
package app.bookmark

import app.database.entity.BookmarkEntity
import app.mapping.AccessEntryFactory
import no.rensavo.data.common.model.dto.BookmarkDto

internal suspend fun replaceBookmarkLocal(dataSource: BookmarkLocalDataSource, userId: String, dto: BookmarkDto, releaseId: String) {
    val entity = AccessEntryFactory.BookmarkDtoMapper.invoke(dto) as BookmarkEntity
    dataSource.dao.saveBookmarkWithNote(userId, entity, releaseId)
}
