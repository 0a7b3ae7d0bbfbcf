package app.bookmark

import no.rensavo.data.common.model.dto.BookmarkDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import app.imageload.DateFormatter
import java.time.OffsetDateTime

internal suspend fun createBookmarkRemote(remote: BookmarkRemoteDataSource, dto: BookmarkMutationDto, sequence: Long, timestamp: OffsetDateTime): BookmarkDto {
    // The timestamp is sent as text via DateFormatter; the sequence is passed unchanged.
    return remote.apiClient.createBookmark(dto, sequence, DateFormatter.format(timestamp))
}
