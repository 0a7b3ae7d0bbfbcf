package app.bookmark

import app.actions.ListMapping
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import app.mapping.AccessEntryFactory
import media.ReleaseType
import app.media.model.ReleaseTypeGroups

// Without a user id the fallback value is emitted. Otherwise bookmarks are merged for the
// release types in mergeableTypes, mapped without merging for e-books and empty for all other types.
internal suspend fun FlowCollector<Any?>.loadBookmarks(value: String?, nullResult: Any?, repository: OfflineProperties, releaseId: String) {
    val flow = if (value == null) {
        flowOf(nullResult)
    } else {
        val releaseStatus = repository.releaseSource.releaseStatusDao.observeStatus(releaseId)
        val bookmarks = repository.bookmarkSource.dao.observeBookmarks(value, releaseId)
        // Emits once both flows have emitted, then again whenever either emits. The release type
        // is read again on every emission.
        combine(releaseStatus, bookmarks) { localBookmarks, remoteBookmarks ->
            val releaseType = repository.releaseSource.getReleaseType(releaseId)
            val map = if (E7.l_2.k(releaseType, ReleaseTypeGroups.mergeableTypes)) {
                repository.mergeBookmarks(localBookmarks, remoteBookmarks)
            } else if (releaseType == ReleaseType.E_BOOK) {
                null
            } else {
                // This returns only from the lambda, so other release types keep emitting an empty
                // list and the flow does not end.
                return@combine emptyList<Any?>()
            }
            val list = E7.v_2.w(ListMapping(AccessEntryFactory.bookmarkMapper).invoke(remoteBookmarks, map) as Iterable<*>)
            list.sortedWith(BookmarkComparator())
        }
    }
    emitAll(flow)
}
