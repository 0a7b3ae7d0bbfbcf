/*
 * Overwrites the stored bookmark with the given id using the given entity.
 */
package app.bookmark

import app.database.entity.BookmarkEntity

internal suspend fun persistBookmarkLocal(dataSource: BookmarkLocalDataSource, bookmarkId: String, entity: BookmarkEntity) {
    dataSource.dao.updateBookmark(bookmarkId, entity)
}
