package release.details

/**
 * Any result of the interactor call is not inspected or published here.
 */
internal suspend fun ReleaseDetailsViewModel.removeFromFavorites() {
    favoriteInteractor.removeReleaseFromFavorites(releaseId)
}
