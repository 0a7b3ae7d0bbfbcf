package app.domain

import app.database.entity.TrackEntity
import app.media.model.MediaAvailability
import app.media.model.NextReleaseAvailability
import app.media.model.PageMetadata
import app.media.model.Release
import app.media.model.ReleaseAlternate
import app.media.model.ReleaseAccessType
import app.media.model.ReleaseBundle
import app.media.model.ReleaseFeature
import app.media.model.ReleaseType
import app.result.Result
import app.user.UserIdFlow
import app.viewdata.ReleaseState
import kotlinx.coroutines.flow.Flow
import no.rensavo.data.common.model.dto.ReleaseDto
import releasedata.ReleaseAvailability

/**
 * The releases of the catalogue and of the user: fetches go to the backend and store what they
 * get in the database, observes read the stored rows for the user [UserIdFlow] emits. A null user
 * id is nobody signed in.
 */
interface ReleaseRepository {
    suspend fun fetchRelease(releaseId: String): Result<Unit>

    /** The release, then its alternates and the user's access to it. */
    suspend fun fetchReleaseCompoundData(releaseId: String, userId: String?): Result<Unit>

    /** The id of the release the ISBN [id] names (releases/{isbn}?ns=isbn), as a web link names it. */
    suspend fun fetchReleaseId(id: String): Result<String>

    suspend fun fetchReleaseAlternates(releaseId: String): Result<Unit>

    /** The stored other editions (audio book, e-book) of the release [releaseId], itself included. */
    fun observeReleaseAlternates(releaseId: String): Flow<List<ReleaseAlternate>>

    /** Without [accessTypes] every kind of access is asked for. */
    suspend fun fetchReleaseAccess(
        releaseIds: List<String>,
        userId: String?,
        accessTypes: List<ReleaseAccessType> = emptyList(),
        features: List<ReleaseAccessType> = emptyList()
    ): Result<Unit>

    /** The stored list of [context]; the paged contexts go through [fetchReleasesPaginated]. */
    suspend fun fetchReleases(context: ReleaseContext, userId: String?): Result<Unit>

    suspend fun fetchReleasesPaginated(context: ReleaseContext, page: Int, pageSize: Int, userId: String?): Result<PageMetadata>

    suspend fun fetchFinishedStatus(userId: String?, releaseIds: List<String>): Result<Unit>

    suspend fun fetchRecommendedReleases(userId: String?, releaseId: String): Result<Unit>

    suspend fun fetchNextReleaseAvailability(userId: String?, releaseId: String, position: Int, type: ReleaseType): Result<Unit>

    /** Charges the user for the release, then refreshes the access to it. */
    suspend fun purchaseRelease(releaseId: String, userId: String?): Result<Unit>

    suspend fun addReleaseToWishlist(releaseId: String, userId: String?): Result<Unit>

    suspend fun removeReleaseFromWishlist(releaseId: String, userId: String?): Result<Unit>

    /** Adds the release to the user's favourites ([favorite] true) or takes it off. */
    suspend fun updateReleaseFavoriteStatus(favorite: Boolean, releaseId: String, userId: String?): Result<Unit>

    suspend fun markReleaseAsFinished(releaseId: String, userId: String?): Result<Unit>

    suspend fun markReleaseAsUnfinished(releaseId: String, userId: String?): Result<Unit>

    suspend fun deleteUserRelease(releaseId: String, userId: String?)

    suspend fun addPendingTrack(trackId: String, userId: String)

    suspend fun clearPendingItems()

    suspend fun findLocalRelease(releaseId: String): ReleaseDto?

    suspend fun findStoredReleaseId(releaseId: String): String?

    suspend fun findReleaseReference(releaseId: String): String

    suspend fun getReleaseType(releaseId: String): ReleaseType

    suspend fun findTrack(trackId: String): TrackEntity?

    suspend fun getReleaseFeature(releaseId: String, userId: String, featureName: String): ReleaseFeature?

    fun observeRelease(releaseId: String, userIdFlow: UserIdFlow, selectionCriteria: SelectionCriteria): Flow<List<ReleaseBundle>>

    fun observeUserRelease(userIdFlow: UserIdFlow, releaseId: String): Flow<ReleaseBundle?>

    fun observeReleases(userIdFlow: UserIdFlow, selectionCriteria: SelectionCriteria): Flow<List<ReleaseBundle>>

    fun observePaginatedReleases(userIdFlow: UserIdFlow, selectionCriteria: SelectionCriteria): Flow<List<ReleaseBundle>>

    fun observeRecommendedReleases(userIdFlow: UserIdFlow, releaseId: String): Flow<List<Release>>

    /** The releases after [position] in the list, the next release and its availability for the user. */
    fun observeNextRelease(
        userIdFlow: UserIdFlow,
        releaseId: String,
        position: Int,
        type: ReleaseType,
        selectionCriteria: SelectionCriteria
    ): Flow<Triple<List<ReleaseBundle>, NextReleaseAvailability, ReleaseAvailability>>

    /** The user's online and offline access to the release, with its availability. */
    fun observeReleaseAccess(userIdFlow: UserIdFlow, releaseId: String): Flow<Pair<List<ReleaseFeature>, MediaAvailability?>>

    fun observeReleaseState(releaseId: String): Flow<ReleaseState?>

    fun observeBorrowedCount(userIdFlow: UserIdFlow): Flow<Int>

    fun observeDownloadedCount(userIdFlow: UserIdFlow): Flow<Int>

    fun observeFavoriteCount(userIdFlow: UserIdFlow): Flow<Int>

    fun observeFinishedCount(userIdFlow: UserIdFlow): Flow<Int>

    fun observePurchasedCount(userIdFlow: UserIdFlow): Flow<Int>

    fun observeReviewedCount(userIdFlow: UserIdFlow): Flow<Int>
}
