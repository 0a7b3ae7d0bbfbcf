/*
 * Converts bookmark DTOs into database entities with the shared DTO mapper. It then has the DAO
 * replace the stored bookmark list for that user and release with them.
 */
package app.bookmark

import app.actions.ListMapper
import app.database.entity.BookmarkEntity
import app.mapping.AccessEntryFactory
import no.rensavo.data.common.model.dto.BookmarkDto

internal suspend fun persistBookmarksLocal(dataSource: BookmarkLocalDataSource, userId: String, releaseId: String, dtos: List<BookmarkDto>) {
    val entities = ListMapper(AccessEntryFactory.BookmarkDtoMapper).invoke(dtos) as List<BookmarkEntity>
    dataSource.dao.replaceBookmarkList(userId, releaseId, entities)
}
