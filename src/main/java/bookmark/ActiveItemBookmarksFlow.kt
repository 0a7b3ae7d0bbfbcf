/*
 * Forwards each bookmark list the interactor observes for one release into the given collector,
 * suspending until that flow ends.
 */
package bookmark

import app.media.model.Bookmark
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ActiveItemBookmarksFlow(
    private val bookmarkInteractor: BookmarkInteractor
) {
    suspend fun collectBookmarks(
        collector: FlowCollector<List<Bookmark>>,
        releaseId: String
    ) {
        collector.emitAll(bookmarkInteractor.observeBookmarks(releaseId))
    }
}
