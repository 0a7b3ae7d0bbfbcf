/*
 * Adds the view model's current release to favorites via its favorite interactor.
 */
package app.reader2

internal class AddToFavoritesCoroutine(private val viewModel: ReaderViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.favoriteInteractor.addReleaseToFavorites(viewModel.releaseId)
    }
}
