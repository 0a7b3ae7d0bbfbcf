package release.details

class RemoveFromWishlistJob(private val viewModel: ReleaseDetailsViewModel) {

    suspend operator fun invoke() {
        // No loading flag is posted around this call.
        viewModel.wishlistRepository.removeFromWishlist(viewModel.releaseId)
    }
}
