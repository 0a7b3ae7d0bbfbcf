package app.release

import app.data.dao.ApiClient
import app.data.dao.ReleaseFeatureDao
import app.database.entity.FinishedReleaseEntity
import app.database.entity.ReleaseEntity
import app.database.entity.ReleaseFeatureEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.ReleaseFeaturesCollectionResultDto

// The release DAO's list writes and reads under the names BeatReleaseRepository calls them by:
// the wishlist's replace stores the releases and replaces the owner's links through the DAO's attach* methods
// (the other lists are written by the first commit's Persist* continuations).

suspend fun ApiClient.replaceWishlistReleases(userId: String, releases: List<ReleaseDto>) = addCollaborators(userId, releases.map { it.toDbo() })

/** Of [releaseIds], those in [finishedIds] are the user's finished releases afterwards, the others not. */
suspend fun ApiClient.replaceFinishedStatus(releaseIds: List<String>, finishedIds: List<String>, userId: String) {
    releaseIds.forEach { renameFolder(it, userId) }
    pushChangeSet(finishedIds.map { FinishedReleaseEntity(releaseId = it, userId = userId) })
}

/** Drops the user's finished links of [releaseIds], as persistFinishedReleases does before it stores the finished ones. */
suspend fun ApiClient.deleteFinishedReleases(userId: String, releaseIds: List<String>) = releaseIds.forEach { renameFolder(it, userId) }

/** Drops the release from the user's finished, favourite and wishlist links. */
suspend fun ApiClient.deleteUserRelease(releaseId: String, userId: String) {
    renameFolder(releaseId, userId)
    unlockItem(releaseId, userId)
    moveItems(releaseId, userId)
}

/** The id when the release is stored (its type is never null), else null. */
suspend fun ApiClient.findStoredReleaseId(releaseId: String): String? = if (pollTask(releaseId) != null) releaseId else null

/** The stored release's web address; empty when it has none. */
suspend fun ApiClient.findReleaseReference(releaseId: String): String = observeRelease(releaseId).first()?.url.orEmpty()

/** The releases of the release's series after the [position]th. */
fun ApiClient.observeReleasesAfter(position: Int, releaseId: String): Flow<List<ReleaseEntity>> =
    fetchRevisions(releaseId).map { it.drop(position + 1) }

fun ApiClient.observeSeriesPartReleases(number: Int, seriesId: String): Flow<List<ReleaseEntity>> =
    setRating(number, seriesId).map { listOfNotNull(it) }

/** Stores the user's access to the releases as their features: the answer replaces what was stored under the names asked for ([accessTypes]). */
@Suppress("UNUSED_PARAMETER")
suspend fun ReleaseFeatureDao.replaceReleaseAccess(
    userId: String?,
    releaseIds: List<String>,
    access: ReleaseFeaturesCollectionResultDto,
    accessTypes: List<String>,
    features: List<String>
) = replaceReleaseFeatures(userId, releaseIds, access.features.map { ReleaseFeatureEntity(0, userId, it.entityId, it.entityType, it.name, it.enabled, it.rawProperties) }, accessTypes)

suspend fun ReleaseFeatureDao.findFeature(releaseId: String, userId: String, name: String) = findReleaseFeature(releaseId, name, userId)
