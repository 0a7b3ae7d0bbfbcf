package core.wishlist

import app.connection.ProfileRepository
import app.media.model.ReleaseBundle
import app.domain.ReleaseContext
import app.domain.ReleaseRepository
import app.domain.SelectionCriteria
import app.result.Result
import app.user.UserIdFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import no.rensavo.core.common.model.ReleaseSortType

/**
 * The signed-in user's wishlist: fetched from the server into the database by the release repository,
 * observed from there.
 * Each call reads the current user id once.
 */
class WishlistInteractor(
    private val repository: ReleaseRepository,
    private val profileRepository: ProfileRepository,
) {
    suspend fun fetchWishlist(): Result<Unit> =
        repository.fetchReleases(ReleaseContext.Wishlist, profileRepository.currentUserId().first())

    fun observeWishlist(sort: ReleaseSortType): Flow<List<ReleaseBundle>> =
        repository.observeReleases(UserIdFlow(profileRepository.currentUserId()), SelectionCriteria(ReleaseContext.Wishlist, sort))

    suspend fun removeReleaseFromWishlist(releaseId: String): Result<Unit> =
        repository.removeReleaseFromWishlist(releaseId, profileRepository.currentUserId().first())
}
