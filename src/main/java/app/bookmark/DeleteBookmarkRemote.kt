package app.bookmark

import app.imageload.DateFormatter
import java.time.OffsetDateTime

/**
 * As with creation, the sequence is sent raw and the timestamp is formatted by DateFormatter.
 */
internal suspend fun deleteBookmarkRemote(remote: BookmarkRemoteDataSource, bookmarkId: String, sequence: Long, timestamp: OffsetDateTime) =
    remote.apiClient.deleteBookmark(bookmarkId, sequence, DateFormatter.format(timestamp))
