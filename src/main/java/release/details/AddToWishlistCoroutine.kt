/*
 * Adds the view model's release to the wishlist and hands the repository's result back unchanged.
 */
package release.details

import app.result.Result

class AddToWishlistCoroutine(private val viewModel: ReleaseDetailsViewModel) {
    suspend operator fun invoke(): Result<Unit> {
        return viewModel.wishlistRepository.addToWishlist(viewModel.releaseId)
    }
}
