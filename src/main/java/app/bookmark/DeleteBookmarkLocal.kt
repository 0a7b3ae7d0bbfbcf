/*
 * Removes a bookmark locally, first by its id, then by release and id.
 */
package app.bookmark

internal suspend fun deleteBookmarkLocal(dataSource: BookmarkLocalDataSource, bookmarkId: String, releaseId: String) {
    dataSource.dao.deleteBookmarkById(bookmarkId)
    dataSource.dao.deleteBookmark(releaseId, bookmarkId)
}
