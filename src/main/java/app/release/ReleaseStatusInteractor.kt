package app.release

import app.result.Result

/**
 * The release's status for the signed-in user (finished, wishlisted) as the details page changes it.
 */
interface ReleaseStatusInteractor {
    suspend fun addToWishlist(releaseId: String): Result<Unit>

    suspend fun removeFromWishlist(releaseId: String): Result<Unit>

    suspend fun addToFinished(releaseId: String): Result<Unit>

    suspend fun removeFromFinished(releaseId: String): Result<Unit>
}
