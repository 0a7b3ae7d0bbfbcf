/*
 * Fetches a bookmark collection for the given id and token from the API, returning the raw
 * response.
 */
package app.bookmark

import no.rensavo.data.common.model.dto.BookmarkCollectionResultDto
import retrofit2.Response

internal suspend fun fetchBookmarksInternal(remote: BookmarkRemoteDataSource, id: String, token: String): Response<BookmarkCollectionResultDto> {
    return remote.apiClient.listReleaseTrackBookmarks(id, token)
}
