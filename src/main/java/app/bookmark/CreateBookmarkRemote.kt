/*
 * Sends a bookmark mutation to the API with its sequence number and the timestamp as ISO offset
 * date-time text, returning the raw Retrofit response.
 */
package app.bookmark

import no.rensavo.data.common.model.dto.SingleBookmarkResultDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME as DateFormatter
import java.time.OffsetDateTime
import retrofit2.Response

internal suspend fun createBookmarkRemote(remote: BookmarkRemoteDataSource, dto: BookmarkMutationDto, sequence: Long, timestamp: OffsetDateTime): Response<SingleBookmarkResultDto> {
    return remote.apiClient.createBookmark(dto, sequence, DateFormatter.format(timestamp))
}
