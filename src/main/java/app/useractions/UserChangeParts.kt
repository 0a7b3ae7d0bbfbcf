package app.useractions

import app.data.dao.ApiClient
import app.database.entity.BookmarkEntity
import app.database.entity.FinishedReleaseEntity
import app.database.entity.WishlistReleaseEntity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import no.rensavo.data.common.model.dto.BookmarkDto
import no.rensavo.data.common.model.dto.ChangeCollectionResultDto
import no.rensavo.data.common.model.dto.ChangeDto
import no.rensavo.data.common.model.dto.RatingDto
import retrofit2.Response

/** The members ChangesHandler uses that the first commit does not hold. */

/** Runs one change's handling as a child of [context], so the caller can await it. */
internal fun launchCoroutine(context: CoroutineContext, coroutine: ChangeHandlingCoroutine) =
    coroutine.launchIn(CoroutineScope(context))

/** The changes of the users/{id}/changes answer. */
internal class UserChangesRequest : suspend (ChangeCollectionResultDto, Response<ChangeCollectionResultDto>) -> List<ChangeDto> {
    override suspend fun invoke(dto: ChangeCollectionResultDto, response: Response<ChangeCollectionResultDto>) = dto.changes
}

internal fun mapToBookmarkEntity(dto: BookmarkDto) = BookmarkEntity(dto.id, dto.entityType, dto.entityId, dto.note, dto.added,
    dto.positionType, dto.position, dto.readerPositionSelector, dto.readerPositionRatio)

internal class RatingChangeMessage(private val rating: RatingDto, private val type: Int) : () -> String {
    override fun invoke() = "Persisting rating: ${rating.id}"
}

internal class ReleaseGroupKindLogMessage(private val releaseGroupId: String) : () -> String {
    override fun invoke() = "Updating user release group: $releaseGroupId"
}

/** A release the user removed from the favourites on another device. */
internal suspend fun ApiClient.deleteReleaseEntry(releaseId: String, userId: String) = unlockItem(releaseId, userId)

internal suspend fun ApiClient.addToWishlist(userId: String, releaseIds: List<String>) =
    syncAlbums(releaseIds.map { WishlistReleaseEntity(releaseId = it, userId = userId) })

internal suspend fun ApiClient.markAsFinished(userId: String, releaseIds: List<String>) =
    pushChangeSet(releaseIds.map { FinishedReleaseEntity(releaseId = it, userId = userId) })
