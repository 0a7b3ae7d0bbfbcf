/*
 * Asks the API to delete a bookmark, sending the sequence number and the timestamp as ISO offset
 * date-time text.
 */
package app.bookmark

import java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME as DateFormatter
import java.time.OffsetDateTime

internal suspend fun deleteBookmarkRemote(remote: BookmarkRemoteDataSource, bookmarkId: String, sequence: Long, timestamp: OffsetDateTime) =
    remote.apiClient.deleteBookmark(bookmarkId, sequence, DateFormatter.format(timestamp))
