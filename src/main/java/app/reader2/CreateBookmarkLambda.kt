package app.reader2

import app.media.model.ReadingPosition
import app.viewdata.BookmarkCreateViewData
import kotlinx.coroutines.CoroutineScope
import mapping.MediaMappers

internal class CreateBookmarkLambda(
    private val viewModel: ReaderViewModel,
    private val bookmark: BookmarkCreateViewData
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        // The view-data position is mapped to the domain ReadingPosition first. releaseId and
        // trackId are passed as releaseId and itemId.
        val position: ReadingPosition = MediaMappers.sourceMapper(bookmark.position)
        viewModel.bookmarkInteractor.createBookmark(
            resumeState = bookmark.note,
            releaseId = bookmark.releaseId,
            itemId = bookmark.trackId,
            playbackFilter = position
        )
    }
}
