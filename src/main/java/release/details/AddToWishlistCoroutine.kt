package release.details

class AddToWishlistCoroutine(private val viewModel: ReleaseDetailsViewModel) {
    suspend operator fun invoke() {
        // Failures reach the caller; nothing here catches them.
        viewModel.wishlistRepository.addToWishlist(viewModel.releaseId)
    }
}
