package app.reader2

import app.media.model.ReadingPosition
import app.viewdata.BookmarkCreateViewData
import kotlinx.coroutines.CoroutineScope
import mapping.MediaMappers

private class CreateBookmarkLambda(
    private val viewModel: ReaderViewModel,
    private val bookmark: BookmarkCreateViewData
): suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        // The view-data position is mapped to the domain ReadingPosition first. releaseId and
        // trackId are passed as bookFileId and chapterId.
        val position: ReadingPosition = MediaMappers.readingPosition.toDomain(bookmark.position)
        viewModel.bookmarkInteractor.createBookmark(
            note = bookmark.note,
            bookFileId = bookmark.releaseId,
            chapterId = bookmark.trackId,
            position = position
        )
    }
}
