/*
 * Removes the view model's current release from favorites via its favorite interactor.
 */
package app.reader2

internal class RemoveFromFavoritesCoroutine(private val viewModel: ReaderViewModel): suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.favoriteInteractor.removeReleaseFromFavorites(viewModel.releaseId)
    }
}
