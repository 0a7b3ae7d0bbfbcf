package app.release2

import app.flow.AppConfig
import app.media.model.LabelType
import app.media.model.PageMetadata
import app.media.model.ReleaseBundle
import app.media.model.ReleaseType
import app.release.Isbn
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * The releases of the catalogue and of the user: fetches go to the backend and store what they
 * get, observes read the stored state.
 */
interface ReleaseRepository {
    suspend fun fetchRelease(id: String): Result<Unit>

    /** The stored releases [query] selects for the user ids [artist] emits. */
    fun observePlaylistTracks(artist: AppConfig, query: ReleaseQuery): Flow<List<ReleaseBundle>>

    /** Fetches one page of the releases [request] names, for the user [auth]. */
    suspend fun fetchTrackPage(request: ReleaseRequest, page: Int, limit: Int, auth: String): Result<PageMetadata>

    /** The id of the release the user [auth] consumed last; null when there is none. */
    suspend fun fetchUserInfo(auth: String): String?

    /** The type of the release [releaseId]; null when it is not known. */
    suspend fun fetchTrackInfo(releaseId: String): ReleaseType?

    /** The stored release [releaseId] as the user [userIds] emits sees it; null while it is not stored. */
    fun observeUserRelease(userIds: AppConfig, releaseId: String): Flow<ReleaseBundle?>

    /** The user's finished releases, sorted by [sort]. */
    fun observeFinishedReleases(sort: LabelType): Flow<List<ReleaseBundle>>

    /** Fetches the finished releases of the current user. */
    suspend fun fetchFinishedReleases(): Result<Unit>

    /** Adds the release [releaseId] to the finished list of the user [userId]. */
    suspend fun markReleaseAsFinished(releaseId: String, userId: String?): Result<Unit>

    suspend fun removeReleaseFromFinished(releaseId: String): Result<Unit>

    suspend fun purchaseRelease(releaseId: String): Result<Unit>

    /** The id of the release with the ISBN [isbn]. */
    suspend fun resolveIsbn(isbn: Isbn): Result<String>

    /** Fetches the wishlist of the user [userId]. */
    suspend fun fetchWishlistReleases(userId: String?): Result<Unit>

    /** The current user's wishlist, sorted by [sort]. */
    fun observeWishlistReleases(sort: LabelType): Flow<List<ReleaseBundle>>

    suspend fun addReleaseToWishlist(releaseId: String, userId: String?): Result<Unit>

    suspend fun removeReleaseFromWishlist(releaseId: String, userId: String?): Result<Unit>
}
