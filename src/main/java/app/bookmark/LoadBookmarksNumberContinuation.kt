/*
 * Emits the fallback value when value is null, and otherwise every update the DAO reports for that
 * value and release.
 */
package app.bookmark

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<Any?>.loadBookmarksNumber(value: String?, nullResult: Any?, repository: BookmarkLocalDataSource, releaseId: String) {
    val flow = if (value == null) {
        flowOf(nullResult)
    } else {
        // The !! throws if the DAO returns null instead of a flow.
        repository.dao.observeBookmark(value, releaseId)!!
    }
    emitAll(flow)
}
