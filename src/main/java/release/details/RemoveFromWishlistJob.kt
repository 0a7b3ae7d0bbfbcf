/*
 * Removes the release from the wishlist and returns the repository's result as is.
 */
package release.details

import app.result.Result

class RemoveFromWishlistJob(private val viewModel: ReleaseDetailsViewModel) {

    suspend operator fun invoke(): Result<Unit> {
        return viewModel.wishlistRepository.removeFromWishlist(viewModel.releaseId)
    }
}
